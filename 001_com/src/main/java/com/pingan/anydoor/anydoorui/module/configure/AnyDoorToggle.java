/*
 * Decides whether the main UI and the shake feature are shown, using a server flag cached in
 * preferences. requestAnyDoorToggleInfo asks the server only when the given update date differs
 * from the one saved under "toggleRequest_Time". The response is handled on a pool thread, which
 * saves the date, hands the isOpen string to the caller, switches visibility on the main thread
 * and stores the flag under "anyDoorSwitch" as 1 or 2. isToggle reads that stored flag once and
 * keeps it in CUR_SWITCH, and mIsRequesting stops overlapping requests.
 */
package com.pingan.anydoor.anydoorui.module.configure;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pingan.anydoor.anydoorui.UINetApi;
import com.pingan.anydoor.anydoorui.nativeui.UIManager;
import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.NetworkUtil;
import com.pingan.anydoor.sdk.extramodule.shake.ADShakeManager;
import com.pingan.anydoor.sdk.module.plugin.ViewConfig;

import java.util.Map;

public class AnyDoorToggle {

    private static final String TAG = "AnyDoorToggle";

    private static AnyDoorToggle anyDoorToggle = null;

    private static final String TOGGLE_STG_URL = "https://stg.service.example:9041/maam/isOpen.do";

    private static final String TOGGLE_PRD_URL = "https://prd.service.example/maam/isOpen.do";

    private static final String TXT_DEVICE_ID = "txtDeviceId";

    private static final String TXT_DEVICE_ID_VALUE = "test";

    private static final String PARAM_ENABLE = "enable";

    private static final String PARAM_ENABLE_VALUE = "y";

    private static final int TRUE = 1;

    private static final int FALSE = 2;

    /**
     * 0 means the flag has not yet been read from preferences.
     */
    private int CUR_SWITCH = 0;

    /**
     * 服务器 更新时间  （判断开关新旧）
     */
    private String mUpdateTime;

    private Context mContext;

    private volatile boolean mIsRequesting = false;

    private AnyDoorToggle(Context context) {

        this.mContext = context;
    }

    /**
     * Created lazily; the context from the first call is kept and contexts passed later are
     * ignored.
     */
    public static AnyDoorToggle getInstance(Context context) {
        if (anyDoorToggle == null)
            anyDoorToggle = new AnyDoorToggle(context);

        return anyDoorToggle;
    }

    /**
     * Example: a stored 2 gives false, while a stored 1 or nothing (default 1) gives true. The
     * value is read only while CUR_SWITCH is 0, so a flag saved by a later response is not seen by
     * this instance.
     */
    public boolean isToggle() {

        if (CUR_SWITCH == 0) {
            // 读缓存
            CUR_SWITCH = PreferencesUtils.getInt(mContext, "anyDoorSwitch", TRUE);
        }

        return CUR_SWITCH > TRUE ? false : true;
    }

    public interface CallbackResult {

        public void success(String result);

        public void fail();
    }

    public void requestAnyDoorToggleInfo(String date, final CallbackResult callbackResult) {

        if (mIsRequesting)
            return;

        // Returning here before mUpdateTime is set leaves the saved date untouched, so the check
        // repeats once the network returns.
        if (!NetworkUtil.hasNetWork(mContext)) return;

        mUpdateTime = date;

        String toggleRequest_Time = PreferencesUtils.getString(mContext, "toggleRequest_Time", "");
        if (TextUtils.isEmpty(toggleRequest_Time) || !toggleRequest_Time.equals(mUpdateTime)) { //需要更新
            Logger.i(TAG, "对比服务器时间，不一致需要重新请求");
            getSwitchFromServer(callbackResult);
        } else {
            Logger.i(TAG, "对比服务器时间，不需要重新请求");
        }
    }

    /**
     * Also callable directly, which skips the date check. The response then saves whatever
     * mUpdateTime the last requestAnyDoorToggleInfo call set, which may still be null.
     */
    public void getSwitchFromServer(final CallbackResult callbackResult) {

        Logger.i(TAG, "getSwitchFromServer");
        mIsRequesting = true;
        Map<String, String> params = HttpConstants.getAnydoorInfoRequestParams();
        // Adds two fixed parameters to the request parameters before sending.
        params.put(TXT_DEVICE_ID, TXT_DEVICE_ID_VALUE);
        params.put(PARAM_ENABLE, PARAM_ENABLE_VALUE);

        Logger.i(TAG, params.toString());
        Logger.i(TAG, "appid = " + AnydoorInfoInternal.getInstance().appId);

        NetAPI.getInstance().sendRequest(NetAPI.getInstance().create(UINetApi.class).getIsOpen(getURL(), params), new INetCallback<AnyDoorSwitch>() {
            @Override
            public void onSuccess(final AnyDoorSwitch result) {

                // The rest of the handling, including callbackResult.success, runs on a pool
                // thread and not on the thread that delivered the response.
                RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        mIsRequesting = false;
                        if (result == null) return;
                        Logger.i(TAG, "onScucess : " + result.toString());

                        // The date is saved before the code check, so a non-"0" reply still marks
                        // it as handled. Only onFailed leaves it for a retry.
                        PreferencesUtils.putString(mContext, "toggleRequest_Time", mUpdateTime); //将 更新时间换成服务器的时间
                        if (!"0".equals(result.getCode())) return;
                        if (result.getBody() == null) return;
                        final String isopen = result.getBody().getIsOpen();
                        callbackResult.success(isopen);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {

                                // Only the exact string "false" hides the views. Any other value
                                // shows them only when a view config exists and is visible;
                                // otherwise visibility is left as it was.
                                if ("false".equals(isopen)) {
                                    UIManager.getInstance().setAnyDoorVisible(false);
                                    ADShakeManager.getInstance().isVisible = false;
                                } else if (ViewConfig.getInstance().getAnyDoorViewConfig() != null && ViewConfig.getInstance().getAnyDoorViewConfig().isVisible()) {
                                    UIManager.getInstance().setAnyDoorVisible(true);
                                    ADShakeManager.getInstance().isVisible = true;
                                }

                            }
                        });

                        // Stored after the main-thread post is queued, so that post may run before
                        // or after this write.
                        PreferencesUtils.putInt(mContext, "anyDoorSwitch", "false".equals(isopen) ? FALSE : TRUE);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode, String msg) {
                callbackResult.fail();
                Logger.i(TAG, "onFailed : errorCode = "
                        + errorCode + " msg = "
                        + (msg == null ? "null" : msg));
                mIsRequesting = false;

            }
        });
    }

    private String getURL() {

        String url = TOGGLE_STG_URL;
        //如果是外网环境
        if ("prd".equals(AnydoorInfoInternal.getInstance().environment)) {
            url = TOGGLE_PRD_URL;
        }
        return url;
    }

}
