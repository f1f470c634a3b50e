/*
 * Reports whether the device has a connected active network, and sorts the connection into Wi-Fi,
 * mobile, none or unknown using the ConnectivityManager system service. isNetworkAvailable checks
 * only the active network, while getNetworkType compares the Wi-Fi and mobile entries separately.
 * Neither method keeps state between calls.
 */
package com.ixrovo.video.goods.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

public class NetWorkUtil {
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        // Up to three attempts are made, but the break ends the loop after the first attempt that
        // does not throw. If all three throw, result stays false.
        for (int i = 0; i < 3; i++) {
            try {
                ConnectivityManager connectivity = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivity != null) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    // A null active network leaves result false.
                    if (info != null)
                        result = info.isConnected();

                }
                break;
            } catch (Exception e) {
                // retry
            }
        }
        return result;
    }

    @NonNull
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE
        );

        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A missing Wi-Fi or mobile entry reports Wifi if Wi-Fi is connected, otherwise None.
        if (wifiNetworkInfo == null || mobileNetworkInfo == null) {
            return wifiNetworkInfo != null && NetworkInfo.State.CONNECTED == wifiNetworkInfo.getState()
                    ? NetworkType.Wifi : NetworkType.None;
        }

        NetworkInfo.State wifiState = wifiNetworkInfo.getState();
        NetworkInfo.State mobileState = mobileNetworkInfo.getState();

        // Trace: Wi-Fi DISCONNECTED with mobile CONNECTED gives Mobile, both not connected gives
        // None, and Wi-Fi CONNECTED gives Wifi whatever mobile is. Unknown is reached only when a
        // state is null and Wi-Fi is not connected.
        if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState) {
            return NetworkType.Mobile;
        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState) {
            return NetworkType.None;
        } else if (wifiState != null && NetworkInfo.State.CONNECTED == wifiState) {
            return NetworkType.Wifi;
        } else {
            return NetworkType.Unknown;
        }
    }

    public enum NetworkType {
        None,
        Wifi,
        Mobile,
        Unknown
    }
}
