/*
 * Gathers device, network, carrier and app identifiers into a flat string map used as request
 * parameters, replacing null or "null" values with empty strings. The map is also stored in the
 * static params field, but only when every lookup finishes. If one throws, the partial map is
 * returned and params keeps its previous value.
 */
package com.galvizo.sdk.net;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.HashMap;
import java.util.Map;

public class DeviceParams {
    public static Map<String, String> params;

    public DeviceParams() {
    }

    public static Map<String, String> collectParams(Context context) {
        Map<String, String> map = new HashMap<>();

        try {
            String androidId = DeviceUtils.getAndroidId(context);
            // The same Android ID is stored under two keys; imei and mac below follow the same
            // pattern.
            map.put("androidid", SdkUtils.emptyIfNull(androidId));
            map.put("androidid_raw", SdkUtils.emptyIfNull(androidId));
            map.put("ip", SdkUtils.emptyIfNull(DeviceUtils.getIpAddress(context)));
            map.put("osv", SdkUtils.emptyIfNull(DeviceUtils.getOsVersion()));
            map.put("os", "0");
            map.put("term", SdkUtils.emptyIfNull(DeviceUtils.getDeviceModel()));
            map.put("wifi", SdkUtils.emptyIfNull(DeviceUtils.getWifiStatus(context)));
            map.put("scwh", SdkUtils.emptyIfNull(DeviceUtils.getScreenSize(context)));
            map.put("akey", SdkUtils.emptyIfNull(DeviceUtils.getAppKey(context)));
            // Unlike the other entries, the app name is stored exactly as returned, so it can be
            // null.
            map.put("aname", DeviceUtils.getAppName(context));
            map.put("sdkv", "2.1.3");
            String imei = DeviceUtils.getImei(context);
            map.put("imei", SdkUtils.emptyIfNull(imei));
            map.put("imei_raw", SdkUtils.emptyIfNull(imei));
            map.put("apmac", SdkUtils.emptyIfNull(DeviceUtils.getApMac(context)));
            map.put("apname", SdkUtils.emptyIfNull(DeviceUtils.getApName(context)));
            map.put("mcc", SdkUtils.emptyIfNull(DeviceUtils.getMcc(context)));
            map.put("mnc", SdkUtils.emptyIfNull(DeviceUtils.getMnc(context)));
            map.put("imsi", SdkUtils.emptyIfNull(DeviceUtils.getImsi(context)));
            // The boolean is turned into "true" or "false" before the emptiness check.
            map.put("isroot", SdkUtils.emptyIfNull((new StringBuilder(String.valueOf(DeviceUtils.isRooted()))).toString()));
            String mac = DeviceUtils.getMac(context);
            map.put("mac", SdkUtils.emptyIfNull(mac));
            map.put("mac_raw", SdkUtils.emptyIfNull(mac));
            map.put("android_mac", SdkUtils.emptyIfNull(DeviceUtils.getAndroidMac()));
            params = map;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }

        return map;
    }
}
