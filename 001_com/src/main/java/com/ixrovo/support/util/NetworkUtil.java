/*
 * Answers connectivity and telephony questions by asking ConnectivityManager, TelephonyManager or
 * the network interface list afresh on every call; it keeps no state. getActiveNetworkInfo is the
 * shared lookup behind getNetworkType, getNetworkTypeName, isWifi and isMobile, while the other
 * methods query their own service. A missing service or an exception becomes false, -1, an empty
 * string or null instead of propagating, so callers cannot tell "no network" from "could not ask".
 */
package com.ixrovo.support.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Lint's permission and hardware-identifier warnings are silenced, so the app still needs the
 * matching grants; a SecurityException from a missing one is caught and turned into the fallback
 * value.
 */
@SuppressLint({"MissingPermission","HardwareIds"})
public class NetworkUtil {

    // Needs three things at once: a ConnectivityManager, an active network that reports
    // isConnected, and that network's state equal to CONNECTED.
    public static boolean isNetworkConnected(@NonNull Context context){
        boolean result = false;
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            // A null info means there is no active network.
            if (info == null || !info.isConnected()) {
                return false;
            }
            result =  info.getState() == NetworkInfo.State.CONNECTED;
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;

    }

    // Returns null when the service is missing, when there is no active network, or when the
    // lookup throws.
    @Nullable
    public static NetworkInfo getActiveNetworkInfo(@NonNull Context context){
        NetworkInfo networkInfo = null;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null ) {
                return null;
            }
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }catch (Exception e){
            e.printStackTrace();
        }
        return networkInfo;

    }

    // Returns a ConnectivityManager.TYPE_ value, or -1 with no active network; -1 matches no TYPE_
    // constant, so isWifi and isMobile both answer false offline.
    public static int getNetworkType(@NonNull Context context){
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info ==  null) {
            return -1;
        }
        return info.getType();
    }

    @NonNull
    public static String getNetworkTypeName(@NonNull Context context){
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info ==  null) {
            return "";
        }
        return ConvertUtil.toSafeString(info.getTypeName());
    }

    public static boolean isWifi(@NonNull Context context){
        return getNetworkType(context) ==  ConnectivityManager.TYPE_WIFI;
    }


    public static boolean isMobile(@NonNull Context context){
        return getNetworkType(context) ==  ConnectivityManager.TYPE_MOBILE;
    }

    // Asks for the Wi-Fi network by type rather than the active network, so the answer does not
    // depend on which network is active.
    public static boolean isWifiConnected(@NonNull Context context){
        boolean result = false;
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null ) {
                return false;
            }
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                result =  true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static boolean hasSim(@NonNull Context context) {
        boolean result = false;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return false;
            }
            // any state beyond "unknown" or "absent" counts as a present SIM
            result = telephonyManager.getSimState() > TelephonyManager.SIM_STATE_ABSENT;
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    // The name is returned as TelephonyManager gives it, without ConvertUtil.toSafeString; only a
    // missing service or an exception gives an empty string.
    public static String getSimOperatorName(@NonNull Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            return telephonyManager.getSimOperatorName();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    // A missing service gives an empty string, but an exception here returns null.
    public static String getPhoneNumber(@NonNull Context context){
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) {
                return "";
            }
            return ConvertUtil.toSafeString(telephonyManager.getLine1Number());
        }catch (Exception e){
            return null;
        }
    }

    @NonNull
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI.nextElement();
                Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return ConvertUtil.toSafeString(inetAddress.getHostAddress());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

}
