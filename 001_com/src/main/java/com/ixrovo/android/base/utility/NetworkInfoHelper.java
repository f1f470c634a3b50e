/*
 * Reads device network state through Android system services: network availability, non-loopback
 * IPv4 addresses, carrier name, device id, and a connection type mapped to the CONNECT_* codes.
 * The instance getters fetch the ConnectivityManager, TelephonyManager and WifiManager lazily from
 * the application context and cache them. getNetworkType, getMobileNetworkType and getCarrier
 * obtain their managers through those getters. Several methods catch exceptions and return a
 * default such as false, null, an empty string or CONNECT_UNKNOWN.
 */
package com.ixrovo.android.base.utility;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkInfoHelper {
    private static final String TAG = "NetworkInfoHelper";
    private Context mApplicationContext;
    private TelephonyManager mTelephonyManager;

    /**
     * getNetworkType returns CONNECT_WIFI, CONNECT_ETHE or CONNECT_MOBILE, and
     * getMobileNetworkType returns the 2G to 4G codes. Both return CONNECT_OTH for any type they
     * do not list and CONNECT_UNKNOWN when nothing can be determined.
     */
    public static final int CONNECT_UNKNOWN = 0;
    public static final int CONNECT_WIFI = 1;
    public static final int CONNECT_ETHE = 2;
    public static final int CONNECT_MOBILE = 3;
    public static final int CONNECT_2G = 4;
    public static final int CONNECT_3G = 5;
    public static final int CONNECT_4G = 6;
    public static final int CONNECT_5G = 7;
    public static final int CONNECT_OTH = 99;

    public NetworkInfoHelper(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained. A null
        // context makes every lazy getter return null.
        if(context != null) {
            mApplicationContext = context.getApplicationContext();
        } else {
            mApplicationContext = null;
        }
    }

    /**
     * Both stay null until their getter's first successful lookup.
     */
    private ConnectivityManager mConnectivityManager;
    private WifiManager mWifiManager;

    /**
     * 判断网络是否可用
     */
    public static boolean isAvailable(Context context) {
        // Stays false for a null context, when there is no active network, or when the lookup
        // throws.
        boolean isAvailable = false;
        if (context != null) {
            Context appContext = context.getApplicationContext();
            try {
                ConnectivityManager cm = (ConnectivityManager) appContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (null != info) {
                    isAvailable = info.isAvailable();
                }
            } catch (Exception e) {
            }
        }
        return isAvailable;
    }

    public static String getLocalIpAddress() {
        StringBuilder sb = new StringBuilder();
        try {
            int idx = 0;
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddress = intf.getInetAddresses(); enumIpAddress.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddress.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        if (idx > 0) {
                            sb.append(",");
                        }
                        sb.append(inetAddress.getHostAddress());
                        idx++;
                    }
                }
            }
        } catch (SocketException ex) {
            ThrowableExtension.printStackTrace(ex);
        } catch (NullPointerException ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        // Addresses appended before an exception stopped the loop are still returned.
        String result = sb.toString();
        // Returns null, not an empty string, when no address was found.
        return TextUtils.isEmpty(result) ? null : result;
    }

    //获取ConnectivityManager
    public final ConnectivityManager getConnectivityManager() {
        // A failed or null lookup is retried on the next call, because only a non-null manager is
        // cached.
        if (mConnectivityManager == null && mApplicationContext != null) {
            try {
                mConnectivityManager = ((ConnectivityManager) mApplicationContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE));
            } catch (Exception ex) {
            }
        }
        return mConnectivityManager;
    }

    public final TelephonyManager getTelephonyManager() {
        if (mTelephonyManager == null && mApplicationContext != null) {
            try {
                mTelephonyManager = ((TelephonyManager) mApplicationContext
                        .getSystemService(Context.TELEPHONY_SERVICE));
            } catch (Exception ex) {
            }
        }
        return mTelephonyManager;
    }

    public final WifiManager getWifiManager() {
        if (mWifiManager == null && mApplicationContext != null) {
            try {
                mWifiManager = (WifiManager) mApplicationContext
                        .getSystemService(Context.WIFI_SERVICE);
            } catch (Exception ex) {
            }
        }
        return mWifiManager;
    }

    @SuppressLint("MissingPermission")
    public static final String getImei(Context context) {
        // Becomes an empty string if the context is null or either call throws. Any value
        // getDeviceId returns is passed through unchanged.
        String imei = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            imei = mTelephonyMgr.getDeviceId();
        } catch (Exception e) {
            imei = "";
        }

        return imei;
    }

    //获取运营商信息
    public final String getCarrier() {
        try {
            TelephonyManager telephonyManager = getTelephonyManager();
            // An exception here, including one from a null manager, ends in the empty-string
            // return below.
            if (telephonyManager.getSimState() == 5)
                return telephonyManager.getSimOperatorName();
            else
                return "";
        } catch (Exception localException) {
        }
        return "";
    }

    //获取手机网络类型
    public final int getMobileNetworkType() {
        // Queries the mobile network specifically rather than the active one. So with Wi-Fi active
        // and mobile data also connected, this still reports the cellular generation.
        final ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            Log.i(TAG, "connectivityManager == null");
            return CONNECT_UNKNOWN;
        }
        final NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
            TelephonyManager telephonyManager = getTelephonyManager();
            int connectionType = telephonyManager.getNetworkType();
            switch (connectionType) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                    return CONNECT_UNKNOWN;
                }

                case TelephonyManager.NETWORK_TYPE_GPRS:    //联通2G
                case TelephonyManager.NETWORK_TYPE_EDGE:    //移动2G
                case TelephonyManager.NETWORK_TYPE_CDMA:    //电信2G
                case TelephonyManager.NETWORK_TYPE_1xRTT:   //电信2G
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case 16: {
                    return CONNECT_2G;
                }

                case TelephonyManager.NETWORK_TYPE_UMTS:    //联通3G WCDMA
                case TelephonyManager.NETWORK_TYPE_EVDO_0:  //电信3G
                case TelephonyManager.NETWORK_TYPE_EVDO_A:  //电信3G
                case TelephonyManager.NETWORK_TYPE_HSDPA:   //联通3G
                case TelephonyManager.NETWORK_TYPE_HSUPA:   //联通3G
                case TelephonyManager.NETWORK_TYPE_HSPA:    //联通3G
                case TelephonyManager.NETWORK_TYPE_EVDO_B:  //电信3G
                case TelephonyManager.NETWORK_TYPE_EHRPD:   //电信3G ehrpd
                case TelephonyManager.NETWORK_TYPE_HSPAP:   //联通3.5G HSPA+
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA: {
                    return CONNECT_3G;
                }

                case TelephonyManager.NETWORK_TYPE_LTE:     //4G
                // IWLAN is reported as CONNECT_4G together with LTE.
                case TelephonyManager.NETWORK_TYPE_IWLAN: {
                    return CONNECT_4G;
                }

                // Any telephony type not listed above maps to CONNECT_OTH.
                default: {
                    return CONNECT_OTH;
                }
            }
        } else {
            return CONNECT_UNKNOWN;
        }
    }

    /**
     * Looks only at the active network. It returns CONNECT_UNKNOWN when there is no manager, no
     * active network, the network is not connected, or a call throws.
     */
    public final int getNetworkType() {
        final ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return CONNECT_UNKNOWN;
        }
        try {
            NetworkInfo localNetworkInfo = cm.getActiveNetworkInfo();
            if (localNetworkInfo == null) {
                return CONNECT_UNKNOWN;
            }
            if (!localNetworkInfo.isConnected()) {
                return CONNECT_UNKNOWN;
            }
            int type =  localNetworkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    return CONNECT_WIFI;

                case ConnectivityManager.TYPE_MOBILE:
                    return CONNECT_MOBILE;

                case ConnectivityManager.TYPE_ETHERNET:
                    return CONNECT_ETHE;

                // These types fall through to default, so they get the same CONNECT_OTH as any
                // unlisted type.
                case ConnectivityManager.TYPE_WIMAX:
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_DUMMY:
                case ConnectivityManager.TYPE_VPN:
                default:
                    return CONNECT_OTH;
            }
        } catch (Exception localException) {

        }
        return CONNECT_UNKNOWN;
    }
}
