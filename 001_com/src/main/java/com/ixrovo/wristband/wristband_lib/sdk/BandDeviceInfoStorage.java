package com.ixrovo.wristband.wristband_lib.sdk;

import android.content.Context;

import com.ixrovo.wristband.wristband_lib.sdk.data.SharedPreferenceUtils;

/**
 * The stored band: its MAC, firmware version and name, kept in the BANDDEVICE preferences of
 * SharedPreferenceUtils. A band is bound while its MAC is stored.
 */
public class BandDeviceInfoStorage {

    public static String getMac(Context context) {
        return SharedPreferenceUtils.getConnectDeviceMac(context);
    }

    public static String getDeviceAddress(Context context) {
        return SharedPreferenceUtils.getConnectDeviceMac(context);
    }

    public static String getBoundAddress(Context context) {
        return SharedPreferenceUtils.getConnectDeviceMac(context);
    }

    public static void saveDeviceInfo(Context context, String address, String version, String name) {
        SharedPreferenceUtils.setConnectDeviceMac(context, address);
        SharedPreferenceUtils.setConnectDeviceInfo(context, version, name);
    }

    public static void clearDeviceInfo(Context context) {
        SharedPreferenceUtils.clearBandDevice(context);
    }
}
