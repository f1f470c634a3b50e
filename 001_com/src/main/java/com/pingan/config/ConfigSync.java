/*
 * Fetches system configuration from a server API at most once per local calendar day, and fetches
 * again after an app version increase or on a forced refresh. fetchConfig checks the last query
 * time and last recorded version kept under "log_status" in shared preferences, then sends an
 * async request with domain and key parameters. A successful non-empty response that was not
 * forced is loaded item by item into EnvWrapper, refreshes the auto-event white list and records
 * the query time. Any successful non-empty response, forced or not, is written to a config file
 * named after the grey suffix. normalizeStatus and applyGreyOffset compute domain values for
 * callers. removeConfigFiles deletes the base file and the grey1 through grey10 files.
 */
package com.pingan.config;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Pair;

import com.welvilio.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixrovo.autoevent.AutoEventManager;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.pajkenvirenment.ConfigParseUtils;
import com.ixrovo.pajkenvirenment.EnvWrapper;
import com.ixrovo.pajkenvirenment.parseconfig.entity.SystemConfigInfo;
import com.ixrovo.pajkenvirenment.parseconfig.entity.SystemConfigInfoArrayResp;
import com.ixrovo.support.logger.PajkLogger;
import com.ixrovo.support.util.GsonUtil;
import com.ixrovo.support.util.PackageInfoUtil;
import com.ixrovo.support.util.SharedPreferenceUtil;

import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：同步config的类，同一天内只请求一次（版本升级或强制刷新时除外）
 * 对外提供的入口是fetchConfig
 */

public class ConfigSync {

    private static String configApiName = "sims.getNewSystemConfig";

    public static ConfigSync newInstance(){
        return new ConfigSync();
    }

    /**
     * Returns true only when the last recorded query falls on the same Julian day as now, using
     * the default zone's raw offset in seconds, and the installed version code is not above the
     * stored one.
     */
    private boolean isConfigQueriedToday(Context context) {
        int lastRecordVersion = SharedPreferenceUtil.getInt(context, "log_status", "key_last_app_version");
        int curVersion = PackageInfoUtil.getVersionCode(context);
        Pair<Boolean, Integer> versionPair = Pair.create(lastRecordVersion < curVersion, curVersion);
        long lastCheckTime = SharedPreferenceUtil.getLong(context, "log_status", "config_last_query_time");
        int d1 = Time.getJulianDay(System.currentTimeMillis(), TimeZone.getDefault().getRawOffset() / 1000);
        int lastDay = Time.getJulianDay(lastCheckTime, TimeZone.getDefault().getRawOffset() / 1000);
        boolean isCongifQueriedToday = d1 == lastDay;
        // For example, a query at 09:00 today with an unchanged version gives true, so no request
        // is made. After an upgrade the stored version is lower, so this is false even on the same
        // day.
        return isCongifQueriedToday && !versionPair.first;
    }

    /**
     * Stores the current time. It writes the version only when the version increased, so after an
     * upgrade the stored version stays behind until a non-forced fetch succeeds.
     */
    private void recordConfigQuery(Context context) {
        int lastRecordVersion = SharedPreferenceUtil.getInt(context, "log_status", "key_last_app_version");
        int curVersion = PackageInfoUtil.getVersionCode(context);
        Pair<Boolean, Integer> versionPair = Pair.create(lastRecordVersion < curVersion, curVersion);
        long lastCheckTime = System.currentTimeMillis();
        SharedPreferenceUtil.putLong(context, "log_status", "config_last_query_time", lastCheckTime);
        if (versionPair.first) {
            SharedPreferenceUtil.putInt(context, "log_status", "key_last_app_version", versionPair.second);
        }
    }

    // 状态值映射：2 -> 0，3 -> 2，4 -> 3
    public int normalizeStatus(int status){
        // Each test checks a value no earlier step can produce, so only the original value
        // matters. For example, 3 becomes 2 and is not turned into 0 again. Values other than 2, 3
        // and 4 pass through unchanged.
        if (status == 2) {
            status = 0;
        }

        if (status == 3) {
            status = 2;
        }

        return status == 4 ? 3 : status;
    }

    /**
     * Works only when the untrimmed suffix starts with "grey". Exactly "grey" adds 4, and "greyN"
     * adds (N+1)*4. For example, domain 1 with "grey2" gives 1 + 12 = 13. A non-numeric tail such
     * as "greyx" leaves the domain unchanged, because the parse error is swallowed.
     */
    public int applyGreyOffset(int domainId, String greySuffix){
        if (!TextUtils.isEmpty(greySuffix) && greySuffix.startsWith("grey")) {
            String suffix = greySuffix.trim();
            int len = suffix.length();
            if (len == 4) {
                domainId += 4;
            } else if (len > 4)  {  //灰度ID机制
                String idContent = suffix.substring(4);
                try {
                    domainId += ((Integer.valueOf(idContent) + 1) * 4);
                } catch (Exception ignore) {
                }
            }
        }
         return domainId;
    }

    public void fetchConfig(final Context context, final int lastStatus, final String greySuffix,
                            String scheme, final boolean forceRefresh) {
        boolean doNothingFlag = isConfigQueriedToday(context);
        // A forced refresh ignores the once-per-day check.
        if (!doNothingFlag || forceRefresh) {
            // lastStatus is sent as a decimal string exactly as given. This method does not call
            // normalizeStatus or applyGreyOffset itself.
            ASyncApiRequest.sendRequest(new JkRequest.Builder().setApiName(configApiName).addParam("domain", String.valueOf(lastStatus)).addParam
                    ("key", scheme).build(), new JkCallback() {
                @Override
                public boolean onRawResponse(JkResponse jkResponse) {
                    return false;
                }

                @Override
                public void onComplete(int retCode, Object obj) {
                    handleResponse(retCode, (JSONObject)obj);
                }

                private void handleResponse(int retCode, JSONObject jsonObject) {
                    // A failed call or empty body records nothing, so the next call will request
                    // again.
                    if (retCode == 0 && jsonObject != null) {
                        SystemConfigInfoArrayResp systemConfigInfoResp = GsonUtil.fromJsonObject(jsonObject,
                                SystemConfigInfoArrayResp.class);
                        // An empty list returns before writing, so any existing config file is
                        // kept.
                        if (systemConfigInfoResp == null || systemConfigInfoResp.value == null || systemConfigInfoResp.value.size() == 0) {
                            return;
                        }
                        PajkLogger.log("----------------config-item-from--net----start-----------------");
                        // Forced responses are not applied to EnvWrapper and do not reset the
                        // daily window. They are only written to the file below.
                        if (!forceRefresh) {
                            for (SystemConfigInfo item : systemConfigInfoResp.value) {
                                PajkLogger.log("config-item-from--net->", String.valueOf(item));
                                if (item != null) {
                                    try {
                                        // A JSONException skips just that item, and the loop
                                        // continues with the rest.
                                        EnvWrapper.putConfig(ConfigParseUtils.toConfigEntity(item));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Runs after all items are stored, so the white list reflects the
                            // newly fetched value.
                            AutoEventManager.parseWhiteList(EnvWrapper.getConfigContent("AutoAnalyticsRNWhiteList"));
                            recordConfigQuery(context);
                        }
                        try {
                            // An empty suffix or "nogrey" writes "config.json", and "grey2" writes
                            // "grey2config.json".
                            String suffix = TextUtils.isEmpty(greySuffix) || greySuffix.equals("nogrey") ? "" : greySuffix;
                            JSONObject configJson = systemConfigInfoResp.serialize();
                            ConfigParseUtils.writeConfigFile(context, JSONObjectInstrumentation.toString(configJson), suffix + "config.json");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PajkLogger.log("----------------config-item-from--net----end-----------------");
                    }
                }
            });
        }
    }

    public void removeConfigFiles(Context context){
        String suffix = "";
        // Deletes "config.json" on the first pass and "grey1config.json" through
        // "grey10config.json" on the next ten. The "grey11" suffix set on the last pass is never
        // used.
        for (int i = 0; i < 11; i++) {
            ConfigParseUtils.deleteConfigFile(context, suffix + "config.json");
            suffix = "grey" + (i + 1);
        }
    }

}
