package com.ixrovo.advertmodule.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "2g", "3g", "4g", or "" without a network (reported with ad events).
     */
    public static String getNetworkType(Context context) {
        switch (SystemConfigUtils.getNetworkType(context)) {
            case SystemConfigUtils.NETWORK_WIFI:
                return "wifi";
            case SystemConfigUtils.NETWORK_2G:
                return "2g";
            case SystemConfigUtils.NETWORK_3G:
                return "3g";
            case SystemConfigUtils.NETWORK_4G:
                return "4g";
            default:
                return "";
        }
    }
}
