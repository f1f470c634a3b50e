/*
 * Pulls a gray-release settings document from the server and turns it into local switches for the
 * app. fetchGraySettings sends the request, and on success applyGraySettings parses the JSON
 * string, where each known key maps to an object with a boolean "status". Most switches are saved
 * under the "log_status" preference file: tri-state ones as an int (0 never received, 1 server
 * true, 2 server false) and others as booleans. Some are also applied at once to runtime managers.
 * The isXxxEnabled methods and initRenewOnStartupConfig read those saved ints back, mostly in a
 * later run before a fresh fetch has completed.
 */
package com.pingan.papd.grayupgrade;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.ixrovo.android.apm.core.ApplicationLifeObserver;
import com.ixrovo.android.base.monitor.ApmAgent;
import com.ixrovo.android.base.monitor.ApmConfig;
import com.ixrovo.autoevent.AutoEventManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkConfigManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.Request.TTSnatchGetGrayUpgradeInfo;
import com.ixrovo.bricksandroid.basicsupport.monitor.IApmMonitor;
import com.ixrovo.pedometer.coremodule.newdata.NewPrefUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.SharedPreferenceUtil;
import com.ixrovo.usercenter.sdk.android.util.SwitchStatus;
import com.ixrovo.usercenter.utils.H5SafeBrowseSetting;
import com.pingan.papd.callback.XmppHttpDNS;
import com.pingan.papd.health.other.GlideSwitchManger;
import com.pingan.papd.monitor.MobileApiApmInfoInterface;
import com.pingan.papd.monitor.MobileApiApmMonitor;

import java.io.File;

/**
 * 灰度升级控制文件
 */
public class PAJKGrayUpgrade {

    /**
     * Lazily created single instance, shared by all callers through getInstance.
     */
    private static PAJKGrayUpgrade instance;
    /**
     * In-memory copy of the stored "enable-auto-analytics" flag. It starts false and is refreshed
     * from preferences inside applyGraySettings before each comparison.
     */
    private boolean autoAnalyticsEnabled = false;


    private PAJKGrayUpgrade() {
    }

    /**
     * Synchronized, so threads that race on the first call still end up with one instance.
     */
    public static synchronized PAJKGrayUpgrade getInstance() {
        if (instance == null) {
            instance = new PAJKGrayUpgrade();
        }
        return instance;
    }

    /**
     * 同步登录升级配置
     * 
     * @param context
     */
    public void initRenewOnStartupConfig(Context context) {
        // Reads the int that applyGraySettings writes for "renew-token-at-startup". A store that
        // was never written gives 0 here.
        int status = SharedPreferenceUtil.getInt(context, "log_status",
                "renew_on_startup_index");
        // 未设置(0)或开启(1)时启用，只有强制关闭(2)时停用
        boolean isEnable = status == 0 || status == 1 || status != 2;
        PajkLogger.debug("initRenewOnStartupConfig: " + status);
        // The expression above is true for every value but 2, so 0, 1 or any other stored number
        // turns renewal on. A later applyGraySettings run sets this same flag again whenever the
        // server sends the key.
        JkConfigManager.getInstance().setRenewOnStartup(isEnable);
    }


    /**
     * @ get current welvilio-agent status from local
     */
    public boolean isWelvilioAgentEnabled(Context context) {
        // Only an explicit server "true" (1) enables. Both a never-written key (0) and a server
        // "false" (2) return false.
        int status = SharedPreferenceUtil.getInt(context, "log_status", "welvilio-agent-enable-index");
        return status == 1;
    }

    /**
     * @ get current jkapm-agent status from local
     */
    public boolean isJkApmAgentEnabled(Context context) {
        // Unlike the Welvilio check, an unset key (0) counts as enabled here. Only an explicit
        // server "false" (2) turns the agent off.
        int status = SharedPreferenceUtil.getInt(context, "log_status", "jkapm_agent_enable_index_new");
        return status == 0
                || status == 1;
    }

    /**
     * @ get current new-httpdns-enable status from local
     */
    public boolean isHttpsDnsEnabled(Context context) {
        // Same rule as the Welvilio check: a missing value (0) means off, and only 1 means on.
        int status = SharedPreferenceUtil.getInt(context, "log_status", "https_dns_index_new");
        return status == 1;
    }

    /**
     * @ get current du-client-enable status from local
     */
    public boolean isDuClientEnabled(Context context) {
        // Like the APM check, a never-written value (0) counts as enabled here. Only 2, a server
        // "false", disables.
        int status = SharedPreferenceUtil.getInt(context, "log_status", "duclient_enable_index_new");
        return status == 0
                || status == 1;
    }

    /**
     * 拉取灰度配置信息
     * 
     * @param context
     */
    public void fetchGraySettings(final Context context) {
        // Fires the gray-upgrade request and gives it an anonymous callback. Because the callback
        // keeps the passed context, all settings are written through that context when the reply
        // arrives.
        TTSnatchGetGrayUpgradeInfo.request(new JkCallback() {

            @Override
            public void onComplete(int i, Object r) {
                // The result object is cast to Api_StringResp before any checks, so the callback
                // relies on the request always delivering that type.
                Api_StringResp resp = (Api_StringResp) r;
                onResult(i, resp);
            }

            public void onResult(int i, Api_StringResp r) {
                // Code 0 counts as success. Any other code, or a null response, leaves every
                // stored and runtime setting as it was.
                if (i == 0 && r != null) {
                    applyGraySettings(context, r);
                }
            }

            @Override
            public boolean onRawResponse(JkResponse jkResponse) {
                return false;
            }
        });
    }

    /**
     * Walks a fixed list of keys in order, and each block runs only when its key is present. An
     * absent key keeps the old stored value. The one exception is the pedometer switch, which is
     * turned off when its key is missing.
     */
    private void applyGraySettings(Context context, Api_StringResp r) {
        // 下面根据灰度结果进行相应的设置
        String jsonStr = r.value;
        PajkLogger.debug("GrayUpgrade: " + jsonStr);
        JSONObject jsonObject;
        jsonObject = JSON.parseObject(jsonStr);
        // Nothing is applied when the string does not parse to an object, which includes an empty
        // or null value.
        if (jsonObject == null) {
            return;
        }

        if (jsonObject.containsKey("voice-register-guide")) {
            JSONObject statusObject = (JSONObject) jsonObject
                    .get("voice-register-guide");
            if (statusObject.getBoolean("status") != null) {
                // Encodes true as 1 and false as 2, so 0 still means "never received". A missing
                // or null status skips the write.
                SharedPreferenceUtil.putInt(context, "log_status",
                        "voice-register-guide-index",
                        statusObject.getBoolean("status") ? 1
                                : 2);
            }
        }
        if (jsonObject.containsKey("enable-rym-proxy")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-rym-proxy");
            Boolean enableRyMProxy = statusObject.getBoolean("status");
            // A null status skips the write but is still logged, as "null".
            if (enableRyMProxy != null) {
                SharedPreferenceUtil.putBoolean(context, "others", "enable_rym_proxy", enableRyMProxy);
            }
            Log.i("PAJKGrayUpgrade", "requestGraySettings: enableRymProxy = " + enableRyMProxy);
        }
        if (jsonObject.containsKey("enable-keji-tcagent")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-keji-tcagent");
            Boolean enableKejiTCAgent = statusObject.getBoolean("status");
            if (enableKejiTCAgent != null) {
                String switchStatusJSON = SharedPreferenceUtil.getString(context, "others", "enable_keji_tcagent");
                Gson gson = new Gson();
                SwitchStatus switchStatus;
                // Stored JSON is reused so the user's own choice (secondaryFlag) survives. Only
                // enabledFlag is replaced by the server value. With nothing stored yet,
                // secondaryFlag starts as false.
                if (!TextUtils.isEmpty(switchStatusJSON)) {
                    switchStatus = gson.fromJson(switchStatusJSON, SwitchStatus.class);
                } else {
                    switchStatus = new SwitchStatus();
                    switchStatus.secondaryFlag = false;
                }
                switchStatus.enabledFlag = enableKejiTCAgent;
                // The merged object goes back as Gson JSON under the same key, keeping the
                // secondaryFlag that was read in.
                SharedPreferenceUtil.putString(context, "others", "enable_keji_tcagent", gson.toJson(switchStatus));
            }
            Log.i("PAJKGrayUpgrade", "requestGraySettings: enableKejiTCAgent = " + enableKejiTCAgent);
        }
        if (jsonObject.containsKey("enable-auto-analytics")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-auto-analytics");
            boolean enable = statusObject.getBoolean("status");
            // autoAnalyticsEnabled starts from the stored preference, so a server value that
            // differs from it is written even on the first fetch after a process start.
            // AutoEventManager is updated either way.
            autoAnalyticsEnabled = SharedPreferenceUtil.getBoolean(context, "log_status", "enable-auto-analytics", autoAnalyticsEnabled);
            if(enable != autoAnalyticsEnabled){
                autoAnalyticsEnabled = enable;
                // Example: stored false, server true: the field becomes true and true is written.
                // A later fetch that again says true finds the stored value equal and writes
                // nothing.
                SharedPreferenceUtil.putBoolean(context, "log_status", "enable-auto-analytics", autoAnalyticsEnabled);
            }
            AutoEventManager.setEnabled(enable);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: enableAutoAnalytics = " + autoAnalyticsEnabled);
        }
        if (jsonObject.containsKey("renew-token-at-startup")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("renew-token-at-startup");
            boolean enable = statusObject.getBoolean("status");
            // Saves the flag for the next startup's initRenewOnStartupConfig and also applies it
            // to the running JkConfigManager, so both agree.
            SharedPreferenceUtil.putInt(context, "log_status", "renew_on_startup_index",
                    enable ? 1
                            : 2);
            JkConfigManager.getInstance().setRenewOnStartup(enable);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: RenewOnStartupIndex = " + enable);
        }
        if (jsonObject.containsKey("enable-pedometer-syncperthousand")) {
            JSONObject statusObject = (JSONObject) jsonObject
                    .get("enable-pedometer-syncperthousand");
            boolean sync1000Enable = statusObject.getBoolean("status");
            // The pedometer setter is called only when the server value differs from the current
            // one.
            if (sync1000Enable != NewPedometer.getInstance().isEnableSyncPerThousand(context)) {
                NewPedometer.getInstance().setEnableSyncPerThousand(context, sync1000Enable);
            }
            Log.i("PAJKGrayUpgrade", "requestGraySettings: enable-pedometer-syncperthousand = "
                    + sync1000Enable);
        } else {
            // Unlike the other keys, leaving this key out of the reply switches sync-per-thousand
            // off if it is on.
            if (NewPedometer.getInstance().isEnableSyncPerThousand(context)) {
                NewPedometer.getInstance().setEnableSyncPerThousand(context, false);
            }
        }
        if (jsonObject.containsKey("enable-face-entrance")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-face-entrance");
            boolean faceEnterEnable = statusObject.getBoolean("status");
            SharedPreferenceUtil.putBoolean(context, "log_status", "enable-face-entrance",
                    faceEnterEnable);
        }
        if (jsonObject.containsKey("enable-safe-browse")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-safe-browse");
            boolean safeBrowseEnable = statusObject.getBoolean("status");
            // Handed straight to H5SafeBrowseSetting, which keeps its own state. Nothing goes into
            // log_status here.
            H5SafeBrowseSetting.setSafeBrowse(context, safeBrowseEnable);
        }
        if (jsonObject.containsKey("welvilio-agent-enable")) {

            JSONObject statusObject = (JSONObject) jsonObject.get("welvilio-agent-enable");
            boolean welvilioAgentstatus = statusObject.getBoolean("status");
            // Only stored, never applied at runtime here. isWelvilioAgentEnabled reads it back,
            // and a stored 2 makes it return false.
            SharedPreferenceUtil.putInt(context, "log_status", "welvilio-agent-enable-index",
                    welvilioAgentstatus ? 1
                            : 2);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: welvilio-agent-enable = " + welvilioAgentstatus);
        }
        if (jsonObject.containsKey("jkapm-agent-enable")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("jkapm-agent-enable");
            boolean jkapmAgentstatus = statusObject.getBoolean("status");
            // The int is stored first and is read later by isJkApmAgentEnabled. The agent is then
            // switched at runtime according to the same value.
            SharedPreferenceUtil.putInt(context, "log_status", "jkapm_agent_enable_index_new",
                    jkapmAgentstatus ? 1
                            : 2);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: jkapm-agent-enable = " + jkapmAgentstatus);
            if (!jkapmAgentstatus) {
                // Turning off disables the agent and removes the API monitor from JkConfigManager,
                // so API calls are no longer reported.
                ApmAgent.getApmAgent().enable(false);
                JkConfigManager.getInstance().setApmMonitor((IApmMonitor) null);
            } else {
                // Turning on installs the API monitor first, then sets up and starts the APM agent
                // below.
                JkConfigManager.getInstance().setApmMonitor(MobileApiApmMonitor.getInstance(context));
                String basePath = "";
                try {
                    // External files storage can be unavailable, giving null, and any throwable
                    // here is swallowed. In both cases basePath stays the empty string.
                    File externalCacheDir = context.getExternalFilesDir(null);
                    if (externalCacheDir != null) {
                        basePath = externalCacheDir.getAbsolutePath();
                    }
                } catch (Throwable e1) {
                }
                TextUtils.isEmpty(basePath);

                String splashClassName = "com.pingan.papd.ui.activities.JKLogoActivity";

                String url = com.ixrovo.bricksandroid.basicsupport.Config.ConfigReader.getApmUrl();
                boolean enableTracer = false;
                // Debug and tracer are both off. The upload URL comes from ConfigReader, and the
                // splash activity name is passed as a fully qualified class name.
                ApmConfig apmConfig = new ApmConfig.Builder()
                        .setEnableDebug(false)
                        .setEnableTracer(enableTracer)
                        .setPathPath(basePath)
                        .setUrl(url)
                        .setSplashScreenName(splashClassName).build();
                // The steps run in this order: info interface set and agent enabled, then the
                // lifecycle observer started, then the agent initialized with the application
                // context and config.
                ApmAgent.getApmAgent().setApmInfoInterface(new MobileApiApmInfoInterface())
                        .enable(true);
                ApplicationLifeObserver.init((Application) context.getApplicationContext());
                ApmAgent.getApmAgent().init((Application) context.getApplicationContext(), apmConfig);
            }
        }

        if (jsonObject.containsKey("new-httpdns-enable")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("new-httpdns-enable");
            boolean httpdnsStatus = statusObject.getBoolean("status");
            // Stored for isHttpsDnsEnabled, where only 1 counts as on.
            SharedPreferenceUtil.putInt(context, "log_status", "https_dns_index_new",
                    httpdnsStatus ? 1
                            : 2);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: enable-httpdns-lookup = " + httpdnsStatus);
            // HTTP DNS is marked as supported and XmppHttpDNS is installed whenever the key is
            // present. Only the enabled flag below follows the server value.
            JkConfigManager.getInstance().setHttpDnsSupported(true);
            XmppHttpDNS.install();

            if (!TextUtils.isEmpty("1")) {
                if ("1".compareTo("1") == 0) {
                    if (httpdnsStatus) {
                        JkConfigManager.getInstance().setHttpDnsEnabled(true);
                    } else {
                        JkConfigManager.getInstance().setHttpDnsEnabled(false);
                    }
                }
            }
        }
        if (jsonObject.containsKey("du-client-enable")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("du-client-enable");
            boolean duClientStatus = statusObject.getBoolean("status");
            // Stored only. isDuClientEnabled treats both 1 and a never-written 0 as on, so only a
            // server "false" turns it off.
            SharedPreferenceUtil.putInt(context, "log_status", "duclient_enable_index_new",
                    duClientStatus ? 1
                            : 2);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: du-client-enable = " + duClientStatus);
        }
        if (jsonObject.containsKey("webview-http-filter")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("webview-http-filter");
            boolean filterStatus = statusObject.getBoolean("status");
            // Kept as a plain boolean rather than the 1/2 int encoding, like the entrance and
            // detection switches that follow.
            SharedPreferenceUtil.putBoolean(context, "log_status", "webview-http-filter",
                    filterStatus);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: webview_http_filter = " + filterStatus);
        }
        // 是否允许智能手表
        if (jsonObject.containsKey("enable-smartwatch-entrance")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-smartwatch-entrance");
            boolean swWearableStatus = statusObject.getBoolean("status");
            SharedPreferenceUtil.putBoolean(context, "log_status", "enable-smartwatch-entrance",
                    swWearableStatus);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: enable-smartwatch-entrance = " + swWearableStatus);
        }
        // 声纹活体检测
        if (jsonObject.containsKey("voice-print-liveness-detect")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("voice-print-liveness-detect");
            boolean swWearableStatus = statusObject.getBoolean("status");
            SharedPreferenceUtil.putBoolean(context, "log_status", "voice-print-liveness-detect",
                    swWearableStatus);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: voice-print-liveness-detect = " + swWearableStatus);
        }
        if (jsonObject.containsKey("enable-health-apm")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-health-apm");
            boolean healthAPMStatus = statusObject.getBoolean("status");
            // Written twice: to the old log_status file and, through NewPrefUtil, to the
            // "new_log_status" file.
            SharedPreferenceUtil.putBoolean(context, "log_status", "enable-health-apm", healthAPMStatus);
            // 灰度更新到新的SP中
            NewPrefUtil.putBooleanInFile("new_log_status", context, "enable-health-apm",
                    healthAPMStatus);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: enable-health-apm = " + healthAPMStatus);
        }

        if (jsonObject.containsKey("enable-yzt-upgrade-notify")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("enable-yzt-upgrade-notify");
            // Plain boolean write, with nothing applied at runtime or logged.
            boolean isNotifyEnable = statusObject.getBoolean("status");
            SharedPreferenceUtil.putBoolean(context, "log_status", "enable-yzt-upgrade-notify",
                    isNotifyEnable);
        }

        if (jsonObject.containsKey("android_traffic_data")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("android_traffic_data");
            boolean trafficDataEnable = statusObject.getBoolean("status");
            // Plain boolean write, with nothing applied at runtime or logged.
            SharedPreferenceUtil.putBoolean(context, "log_status", "android_traffic_data", trafficDataEnable);
        }

        if (jsonObject.containsKey("glide_implement_switch")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("glide_implement_switch");
            boolean enable = statusObject.getBoolean("status");
            // Compared against the live GlideSwitchManger state, so the manager and the preference
            // are updated together and only when the value changes.
            if(enable != GlideSwitchManger.isEnabled()){
                GlideSwitchManger.setEnabled(enable);
                SharedPreferenceUtil.putBoolean(context, "log_status", "glide_implement_switch", enable);
            }
            Log.i("PAJKGrayUpgrade", "requestGraySettings: KEY_GLIDE_IMPLEMENT_SWITCH = " + enable);
        }

        if (jsonObject.containsKey("key-mine-hide-recommend-switch")) {
            JSONObject statusObject = (JSONObject) jsonObject.get("key-mine-hide-recommend-switch");
            boolean enable = statusObject.getBoolean("status");
            // Written every time the key appears, with no runtime component updated here.
            SharedPreferenceUtil.putBoolean(context, "log_status", "key-mine-hide-recommend-switch", enable);
            Log.i("PAJKGrayUpgrade", "requestGraySettings: KEY_MINE_HIDE_RECOMMEND_SWITCH = " + enable);
        }

    }


}
