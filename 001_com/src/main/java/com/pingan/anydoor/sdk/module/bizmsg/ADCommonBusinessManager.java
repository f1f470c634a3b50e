/*
 * Fetches per-plugin business data from each plugin's messageUrl and caches it in memory, keyed by
 * plugin uid. checkAndUpdateBizData allows a refresh at most once per 10 minutes, using a time
 * stored in preferences. updateBizData goes ahead only when the user has an SSO or access ticket,
 * and then requests either every listed plugin or a single one. Each request sends login tickets,
 * a signed JSON plugin list and the SDK request parameters. On success convertJson updates the
 * cache and posts a PluginBusEvent with code 3; on failure an event with code 1 is posted, and
 * readers fetch results through getBizDataById.
 */
package com.pingan.anydoor.sdk.module.bizmsg;

import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.Instrumented;
import com.welvilio.agent.android.instrumentation.JSONArrayInstrumentation;
import com.pingan.anydoor.library.event.EventBus;
import com.pingan.anydoor.library.event.eventbus.PluginBusEvent;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.INetCallback;
import com.pingan.anydoor.library.http.NetAPI;
import com.pingan.anydoor.sdk.AnydoorInfoInternal;
import com.pingan.anydoor.sdk.PAAnydoorInternal;
import com.pingan.anydoor.sdk.PAAnydoorLogin;
import com.pingan.anydoor.sdk.common.http.IAnydoorNetApi;
import com.pingan.anydoor.sdk.common.http.utils.HttpConstants;
import com.pingan.anydoor.sdk.common.preference.PreferencesUtils;
import com.pingan.anydoor.sdk.common.utils.TimeUtil;
import com.pingan.anydoor.sdk.common.utils.Tools;
import com.pingan.anydoor.sdk.module.bizmsg.model.BizData;
import com.pingan.anydoor.sdk.module.bizmsg.model.CommonBusiMessage;
import com.pingan.anydoor.sdk.module.bizmsg.model.CommonBussinsessInfo;
import com.pingan.anydoor.sdk.module.login.ADLoginManager;
import com.pingan.anydoor.sdk.module.login.model.LoginInfo;
import com.pingan.anydoor.sdk.module.plugin.ADPluginCacheManager;
import com.pingan.anydoor.sdk.module.plugin.ADPluginManager;
import com.pingan.anydoor.sdk.module.plugin.model.PluginInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class ADCommonBusinessManager {

    private static final String TAG = "ADCommonBusinessManager";

    private static volatile ADCommonBusinessManager mInstance;

    /**
     * convertJson builds a modified copy and assigns it here instead of editing the current map.
     */
    private HashMap<String, BizData> mBizData = new HashMap<String, BizData>();

    private long mLastRequestTime = 0;

    /**
     * This is 10 minutes in milliseconds, which is 600000.
     */
    private final static long MIN_BIZDATA_TIME = 10 * 60 * 1000;

    /**
     * Both request callbacks clear this flag, and checkAndUpdateBizData skips a refresh while it
     * is true.
     */
    private boolean mIsRequsting=false;

    private ADCommonBusinessManager() {
        mIsRequsting=false;
    }

    private static class SingletonHolder {
        private static final ADCommonBusinessManager INSTANCE = new ADCommonBusinessManager();
    }

    public static ADCommonBusinessManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public void clearBizData() {
        if (mBizData != null) {
            mBizData.clear();
        }
    }

    /**
     * A null uid returns null without looking anything up.
     */
    public BizData getBizDataById(String uid) {
        if (mBizData != null && uid != null)
            return mBizData.get(uid);
        else {
            return null;
        }
    }

    public boolean containsBizDataById(String uid) {

        if (mBizData != null && mBizData.size() >= 0 && !"".equals(uid)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * A null uid refreshes every plugin; if both tickets are empty, nothing is requested.
     */
    public void updateBizData(final String uid) {
        final LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
        if (TextUtils.isEmpty(loginInfo.mamcSsoTicket) && TextUtils.isEmpty(loginInfo.accessTicket)) {
        }
        else {
            updataPluginContent(uid);
        }
    }

    /**
     * With a null uid, one request is sent per plugin, and each request names only its own uid in
     * pluginList.
     */
    private void updataPluginContent(String uid) {
        if (uid == null) {
            final List<String> uidList = getComBizPluginUidList();
            if (uidList != null && uidList.size() > 0) {
                for (String internuid : uidList) {
                    PluginInfo plugin = ADPluginManager.getPluginById(internuid);
                    updateCombizData(internuid, plugin);
                }
            }
        }
        else {
            ADPluginManager.getStandandPlugins();
            PluginInfo plugin = ADPluginManager.getPluginById(uid);
            updateCombizData(uid, plugin);
        }
    }

    private void updateCombizData(final String finalUuid, PluginInfo plugin) {
        final AnydoorInfoInternal anydoorInfo = AnydoorInfoInternal.getInstance();

        // Plugins that are not found or have an empty messageUrl are skipped silently, with no
        // event posted.
        if (plugin == null)
            return;
        String messageUrl = plugin.messageUrl;

        Logger.i(TAG, "messageUrl=" + messageUrl);

        if (TextUtils.isEmpty(messageUrl)) {
        }
        else if (HttpConstants.hasRequiredAnydoorInfo()) {
            Map<String, String> param = HttpConstants.getAnydoorInfoRequestParams();

            param.put("pluginList", getPluginListExtraParams(finalUuid));

            final LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
            // If loginInfo is null, tempTicket stays empty.
            String tempTicket = "";
            if (loginInfo != null) {
                tempTicket = loginInfo.mamcSsoTicket;
            }

            param.put("ssoTicket", tempTicket);
            param.put("newAccessTicket", loginInfo.accessTicket);
            param.put("toaAppId", ADLoginManager.getInstance().toaAppId);
            // If the key lookup fails, an empty jtSafeKey is sent rather than dropping the
            // request.
            try {
                String pluginSafeKey = Tools.getSpart();
                param.put("jtSafeKey", pluginSafeKey);
            } catch (Exception e1) {
                param.put("jtSafeKey", "");
            }
            param.put("dataVersion", anydoorInfo.dataVersion);

            // Tickets and keys are kept out of the log
            Logger.i(TAG, "请求通用消息-->" + messageUrl);
            Logger.i(TAG, "请求通用消息-->ticket=" + (TextUtils.isEmpty(tempTicket) ? "" : "***"));
            IAnydoorNetApi api = NetAPI.getInstance().create(IAnydoorNetApi.class);
            NetAPI.getInstance().sendRequest(api.getCombizData(messageUrl, param),
                    new INetCallback<CommonBusiMessage>() {
                        @Override
                        public void onSuccess(CommonBusiMessage data) {

                            Logger.i(TAG, "通用消息请求成功-->" + data);

                            // Only a successful response updates the stored time, so after a
                            // failure the next check can retry straight away instead of waiting 10
                            // minutes.
                            mLastRequestTime = System.currentTimeMillis();
                            PreferencesUtils.putLong(PAAnydoorInternal.getInstance().getContext(), "commonBusinessReqTime", mLastRequestTime);
                            convertJson(data, finalUuid);
                            mIsRequsting=false;
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            Logger.i(TAG, "通知积分消息请求失败-->" + finalUuid);
                            // Event code 1 marks a failed request for this uid, while code 3 from
                            // notifyDataChanged marks new data.
                            EventBus.getDefault().post(new PluginBusEvent(1, finalUuid));
                            mIsRequsting=false;
                        }
                    });

        }
    }

    public void checkAndUpdateBizData() {
        long tempTime = System.currentTimeMillis();
        // The time is reloaded from preferences on every call, so the throttle carries over across
        // process restarts.
        mLastRequestTime = PreferencesUtils.getLong(PAAnydoorInternal.getInstance().getContext(),
                "commonBusinessReqTime", 0);

        // Example: a success 5 minutes ago gives 300000, which is not above 600000, so the refresh
        // is skipped; after 11 minutes it runs. Math.abs also lets a clock moved back by more than
        // 10 minutes trigger a refresh.
        if (!mIsRequsting&&Math.abs(tempTime - mLastRequestTime) > MIN_BIZDATA_TIME) {
            Logger.i(TAG, "离上次更新成功超过10分钟, 开始更新通用消息...");
            updateBizData(null);
        }
        else {
            Logger.i(TAG, "离上次更新" + (tempTime - mLastRequestTime) / 1000 + " 秒...");
        }
    }

    private void notifyDataChanged(String uid) {
        Logger.i(TAG, "通知数据变化DnotifyDataChanged==积分数据拿到之后更新积分" + uid);
        EventBus.getDefault().post(new PluginBusEvent(3, uid));
    }

    /**
     * Returns a JSON array string with one object per uid, covering the single given uid or every
     * listed plugin when uid is null.
     */
    private String getPluginListExtraParams(String uid) {
        JSONArray array = new JSONArray();
        String tempTicket = "";
        final LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
        if (loginInfo != null) {
            tempTicket = loginInfo.mamcSsoTicket;
        }

        if (uid == null) {
            List<String> arrylist = getComBizPluginUidList();
            if (arrylist != null)
                for (String tem : arrylist) {
                    array.put(getJSONObj(tempTicket, tem));
                }
        }
        else {
            array.put(getJSONObj(tempTicket, uid));
        }
        // Both branches produce the JSON text of the array.
        return !(array instanceof JSONArray) ? array.toString() : JSONArrayInstrumentation.toString(array);
    }

    /**
     * Builds {pluginUid, updateTime, extParam}; extParam gets signature and timestamp only when
     * the ticket is non-empty. Returns null if login info is missing or a JSON error occurs.
     */
    private JSONObject getJSONObj(String ticket, String uuid) {
        JSONObject jsonObj = new JSONObject();
        JSONObject extParamJson = new JSONObject();
        try {
            jsonObj.put("pluginUid", uuid);
            jsonObj.put("updateTime", TimeUtil.getCurrentFormtTime("yyyy-MM-dd hh:mm:ss"));
            if (!TextUtils.isEmpty(ticket)) {
                LoginInfo loginInfo = ADLoginManager.getInstance().getLoginInfo();
                if (loginInfo == null) {
                    return null;
                }
                String signature = "";
                String timestamp = "";
                // Values are read from the map keys SHA1Value and timestamp; a missing key gives
                // null and that field is left out.
                HashMap<String, String> sha1Map = PAAnydoorLogin.getInstance().getSSOSHA1(ticket, loginInfo.key);
                if (sha1Map != null && sha1Map.size() > 0) {
                    signature = sha1Map.get("SHA1Value");
                    timestamp = sha1Map.get("timestamp");
                }
                if (signature != null)
                    extParamJson.put("signature", signature);
                if (timestamp != null)
                    extParamJson.put("timestamp", timestamp);
            }
            jsonObj.put("extParam", extParamJson);
        } catch (JSONException e) {
            Logger.e(TAG, e.toString());
            return null;
        }
        return jsonObj;
    }

    /**
     * The cache is updated only when the top-level code is "0" and the body is non-null. The
     * requested uid's old entry is removed even if the body holds no successful item for it. Items
     * with result code "0" are stored under their own pluginUid, and the change notice is posted
     * even for an empty list.
     */
    private void convertJson(CommonBusiMessage data, String uid) {
        if (data == null)
            return;
        // Result code "0" means success. A successful response replaces only the requested
        // plugin's entry; other plugins keep their data.
        if ("0".equals(data.getCode())) {

            List<CommonBussinsessInfo> list = data.getBody();
            if (list != null) {

                mBizData = (HashMap<String, BizData>) mBizData.clone();
                mBizData.remove(uid);
                for (CommonBussinsessInfo tem : list) {
                    if (tem != null) {
                        if ("0".equals(tem.getResultCode())) {
                            mBizData.put(tem.getPluginUid(), tem.getBizData());
                        }
                    }
                }
                notifyDataChanged(uid);
            }
        }
    }

    /**
     * Holds the lock on the ADPluginCacheManager instance while makePlugins builds the uid list
     * from the standard plugins.
     */
    private List<String> getComBizPluginUidList() {
        List<PluginInfo> standandList = ADPluginManager.getStandandPlugins();
        synchronized (ADPluginCacheManager.getInstance()) {
            List<String> uidList = ADPluginManager.makePlugins(standandList);
            return uidList;
        }
    }

}
