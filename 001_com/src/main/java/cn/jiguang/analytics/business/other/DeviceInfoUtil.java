/*
 * Gathers a fixed set of device details into a string map, compares it with the last stored
 * snapshot, and reports it through ReportUtils when it differs or when JAnalyticsCommonConfigs.c()
 * returns true. The snapshot lives in two places: the static cachedDeviceInfo, filled lazily from
 * the "pajk_jpush_device_info" preferences file, and that file itself. Both are updated only after
 * a report callback with state 0. The same file also holds an "sdk_version" entry, read and
 * written independently of the device snapshot.
 */
package cn.jiguang.analytics.business.other;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import cn.jiguang.analytics.cache.JAnalyticsCommonConfigs;
import cn.jiguang.core.JCore;
import cn.jiguang.core.cache.CommonConfigs;
import cn.jiguang.core.helper.ReportUtils;
import cn.jiguang.log.Logger;
import cn.jiguang.utils.AndroidUtil;
import cn.jiguang.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoUtil {
    private static final String logTag = "DeviceInfoUtil";
    /**
     * Null until the first reportDeviceInfo call loads it from preferences; afterwards it is
     * replaced only by the report callback.
     */
    private static Map<String, String> cachedDeviceInfo;

    /**
     * Returns a map with the same nine keys on every call, whether or not the try block completes.
     */
    public static Map<String, String> collectDeviceInfo(Context context) {
        String cpuInfo = null;
        String mac = null;
        String imsi = null;
        String resolution = null;
        String screensize = null;
        String osVersion = null;
        String language = null;
        String timezone = null;
        String model = null;

        Map<String, String> infoMap = new HashMap<String, String>();
        try {
            cpuInfo = AndroidUtil.c();
            resolution = AndroidUtil.a(context);
            // The "#.0" pattern keeps one decimal and drops a zero integer part, so 5.46 becomes
            // "5.5" and 0.5 becomes ".5".
            screensize = new DecimalFormat("#.0").format(AndroidUtil.u(context));
            osVersion = Build.VERSION.RELEASE + "";
            model = Build.MODEL;
            language = context.getResources().getConfiguration().locale.toString();
            mac = AndroidUtil.e(JCore.e, "");
            imsi = AndroidUtil.g(JCore.e, "");
            // Integer division truncates the raw offset to whole hours: 28800000 ms gives 8 and
            // then "+8", while 19800000 ms (5.5 h) gives "+5".
            String hour = (TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60)) + "";
            if (Long.parseLong(hour) > 0) {
                timezone = "+" + hour;
            } else if (Long.parseLong(hour) < 0) {
                // a negative offset already carries its minus sign
                timezone = hour;
            } else {
                timezone = hour;
            }
        } catch (Exception e) {
            // imsi is only kept when the timezone was read as well
            imsi = null;
            Logger.i(logTag, e.getMessage());
        }

        // Any value for which StringUtils.a returns true, including the nulls left by an
        // exception, is stored as "".
        infoMap.put("cpu_info", StringUtils.a(cpuInfo) ? "" : cpuInfo);
        infoMap.put("resolution", StringUtils.a(resolution) ? "" : resolution);
        infoMap.put("os_version", StringUtils.a(osVersion) ? "" : osVersion);
        infoMap.put("language", StringUtils.a(language) ? "" : language);
        infoMap.put("timezone", StringUtils.a(timezone) ? "" : timezone);
        infoMap.put("model", StringUtils.a(model) ? "" : model);
        infoMap.put("screensize", StringUtils.a(screensize) ? "" : screensize);
        infoMap.put("mac", StringUtils.a(mac) ? "" : mac);
        infoMap.put("imsi", StringUtils.a(imsi) ? "" : imsi);
        return infoMap;

    }

    /**
     * A null or empty map writes nothing; otherwise every entry is written as given, and commit
     * writes before returning.
     */
    private static void saveDeviceInfo(Context context, Map<String, String> info) {
        if (info == null) return;
        Set<String> keySet = info.keySet();
        if (keySet == null || keySet.size() <= 0) return;
        SharedPreferences sp = context.getSharedPreferences(
                "pajk_jpush_device_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String itemKey : keySet) {
            editor.putString(itemKey, info.get(itemKey));
        }
        editor.commit();
    }

    public static String getSdkVersion(Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                "pajk_jpush_device_info", Context.MODE_PRIVATE);
        return sp.getString("sdk_version", null);
    }

    public static void saveSdkVersion(Context context, String version) {
        SharedPreferences sp = context.getSharedPreferences(
                "pajk_jpush_device_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sdk_version", version);
        editor.commit();
    }

    /**
     * Reads back only the nine device keys, so sdk_version never takes part in the comparison.
     * When nothing is stored, it returns nine empty strings rather than an empty map.
     */
    private static Map<String, String> loadDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        SharedPreferences sp = context.getSharedPreferences(
                "pajk_jpush_device_info", Context.MODE_PRIVATE);
        String cpuInfo = sp.getString("cpu_info", null);
        String resolution = sp.getString("resolution", null);
        String language = sp.getString("language", null);
        String osVersion = sp.getString("os_version", null);
        String timezone = sp.getString("timezone", null);
        String model = sp.getString("model", null);
        String screensize = sp.getString("screensize", null);
        String mac = sp.getString("mac", null);
        String imsi = sp.getString("imsi", null);

        info.put("cpu_info", StringUtils.a(cpuInfo) ? "" : cpuInfo);
        info.put("resolution", StringUtils.a(resolution) ? "" : resolution);
        info.put("os_version", StringUtils.a(osVersion) ? "" : osVersion);
        info.put("language", StringUtils.a(language) ? "" : language);
        info.put("timezone", StringUtils.a(timezone) ? "" : timezone);
        info.put("model", StringUtils.a(model) ? "" : model);
        info.put("screensize", StringUtils.a(screensize) ? "" : screensize);
        info.put("mac", StringUtils.a(mac) ? "" : mac);
        info.put("imsi", StringUtils.a(imsi) ? "" : imsi);
        return info;
    }

    private static boolean isDeviceInfoChanged(Map<String, String> newInfo,
                                               Map<String, String> oldInfo) {
        // An empty or null old snapshot counts as a change; otherwise HashMap equality compares
        // every key and value.
        if (oldInfo == null || oldInfo.isEmpty()) return true;
        return !newInfo.equals(oldInfo);
    }

    public static void reportDeviceInfo(final Context context) {
        Logger.c(logTag, "action:reportDeviceInfo");
        // When CommonConfigs.t() returns false, nothing is collected or reported.
        if (!CommonConfigs.t()) return;
        final Map<String, String> deviceInfo = collectDeviceInfo(context);
        if (deviceInfo == null || deviceInfo.isEmpty()) return;
        if (cachedDeviceInfo == null) {
            cachedDeviceInfo = loadDeviceInfo(context);
        }
        // When neither condition holds, the method ends without reporting, and the cache and
        // preferences stay as they are.
        if (isDeviceInfoChanged(deviceInfo, cachedDeviceInfo) || JAnalyticsCommonConfigs.c()) {
            try {
                // The payload is the nine device entries plus "itime" and "type", sent as a
                // one-element JSON array.
                JSONObject dataObj = new JSONObject(deviceInfo);
                dataObj.put("itime", CommonConfigs.h());
                dataObj.put("type", "device_info");
                ReportUtils.a(context, new JSONArray().put(dataObj), new ReportUtils.ReportCallBack() {

                    @Override
                    public void a(int state) {
                        // Any state other than 0 leaves the cache, the preferences and the
                        // JAnalyticsCommonConfigs calls untouched.
                        if (state == 0) {
                            // The check runs against the cache as it stands when the callback
                            // fires, so a report forced only by JAnalyticsCommonConfigs.c(), with
                            // no change, skips the write.
                            if (isDeviceInfoChanged(deviceInfo, cachedDeviceInfo)) {
                                cachedDeviceInfo = deviceInfo;
                                saveDeviceInfo(context, deviceInfo);
                            }
                            JAnalyticsCommonConfigs.b();
                            JAnalyticsCommonConfigs.d();
                        }
                    }
                });
            } catch (JSONException e) {
                // A failed put means nothing was sent, so the cache stays as it was.
                Logger.i(logTag, e.getMessage());
            }
        }
    }
}
