/*
 * Keeps the message-bar scrolling switches in preferences and refreshes them from the server only
 * when the caller's update date or the server's data version has changed. upDateBlueSwtichInit
 * compares the given date with the one saved under "buleSwitchReq_Time" and sends the request if
 * they differ. A successful response saves that date. If its data version then differs from the
 * saved "buleSwitchVersion", the handler stores the five switch values and posts a PluginBusEvent
 * with code 4. The isBuleSwitchRequesting flag blocks a new check while a request is in flight,
 * which also keeps mUpdateBlueSwtichTime unchanged until the callback saves it.
 */
package com.pingan.anydoor.anydoorui.module.buleswitch;

import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.module.buleswitch.model.BlueSwitch;
import com.pingan.anydoor.anydoorui.module.buleswitch.model.BlueSwitchData;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;

import java.util.Map;

public class ADBlueSwitchManager {

    private static final String TAG = "ADBlueSwitchManager";

    /**
     * 服务器 更新时间  （判断开关新旧）
     */
    private String mUpdateBlueSwtichTime;

    private BlueSwitchData blueSwitchData;

    private volatile boolean isBuleSwitchRequesting = false;

    private static final String GET_BLUE_SWTICH_STG = "https://stg.service.example:9041/maam/blueswitch/getBlueSwitchMsg.do";
    private static final String GET_BLUE_SWTICH_PRD = "https://prd.service.example/maam/blueswitch/getBlueSwitchMsg.do";

    private static class SingletonHolder {
        private static final ADBlueSwitchManager INSTANCE = new ADBlueSwitchManager();
    }

    public static ADBlueSwitchManager getInstance() {

        return SingletonHolder.INSTANCE;
    }

    /**
     * Example: saved "A" with date "B" sends a request, while saved "B" with date "B" only logs.
     * An empty saved value always counts as changed.
     */
    public void upDateBlueSwtichInit(String date) {

        if (isBuleSwitchRequesting)
            return;

        mUpdateBlueSwtichTime = date;
        String buleSwitchReq_Time = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), "buleSwitchReq_Time", "");
        if (TextUtils.isEmpty(buleSwitchReq_Time) || !buleSwitchReq_Time.equals(mUpdateBlueSwtichTime)) { //需要更新
            Logger.i(TAG, "呼吸条消息滚动方式(上下 or 左右) 开关   后台有更新需要更新");
            updateBlueSwtich();
        } else {
            Logger.i(TAG, "缓存更新时间和服务器时间一致，不满足更新机制");
        }

    }

    private String getBuleSwitchURL() {
        String url = GET_BLUE_SWTICH_STG;
        //如果是外网环境
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            url = GET_BLUE_SWTICH_PRD;
        }
        return url;
    }

    private void updateBlueSwtich() {
        // Without network nothing is saved and the flag stays false, so the same date is checked
        // again on the next call.
        if ("INVALID".equals(NetworkUtil.getNetWorkStr(PAAnydoorInternal.getInstance().getContext()))) {
            return;
        }
        Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
        isBuleSwitchRequesting = true;
        NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(UINetApi.class).getBlueSwitch(getBuleSwitchURL(), params), new INetCallback<BlueSwitch>() {
            @Override
            public void onSuccess(BlueSwitch result) {
                isBuleSwitchRequesting = false;
                //将 更新时间换成服务器的时间
                PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "buleSwitchReq_Time", mUpdateBlueSwtichTime);
                if (result == null || result.getBody() == null || result.getBody().getData() == null)
                    return;

                String newVersionData = result.getBody().getDataVersion();
                // The version is saved together with the five values, so the same version in a
                // later reply is skipped.
                if (isNewVersionData(newVersionData, "buleSwitchVersion")) {
                    BlueSwitchData blueSwitchData = result.getBody().getData();
                    PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "buleSwitchVersion", newVersionData);
                    PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "leftRightSwitch", blueSwitchData.getLeftRightSwitch());
                    PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "upDownSwtich", blueSwitchData.getUpDownSwitch());
                    PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "isShowLSwitch", blueSwitchData.getIsShowLSwitch());
                    PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "leftRightLSwitch", blueSwitchData.getLeftRightLSwitch());
                    PreferencesUtils.putString(PAAnydoorInternal.getInstance().getContext(), "upDownLSwtich", blueSwitchData.getUpDownLSwitch());

                    // Posted only after all five values are written, so listeners reading
                    // preferences see the complete new set.
                    notifyDataChanged();

                }

            }

            @Override
            public void onFailed(int errorCode, String msg) {

                isBuleSwitchRequesting = false;
            }
        });
    }

    private void notifyDataChanged() {
        EventBus.getDefault().post(new PluginBusEvent(4, null));
    }

    /**
     * Reads the saved version with "" as default and treats any difference as new. Saved ""
     * against "3" is new and saved "3" against "3" is not. A null new version against a saved
     * string also counts as new.
     */
    private boolean isNewVersionData(String newVersionContent, String oldVersionKey) {

        String oldVersionData = PreferencesUtils.getString(PAAnydoorInternal.getInstance().getContext(), oldVersionKey, "");

        if (oldVersionData == null || oldVersionData.equals(newVersionContent)) {

            return false;
        }

        return true;

    }

}
