/*
 * Reads device and install identifiers for callers that pass an Android Context. The telephony and
 * Wi-Fi getters share one pattern: a null context, a missing system service or any thrown
 * exception yields an empty string instead of propagating, and the raw value goes through
 * ConvertUtil.toNonNullString. On SDK 23 and later the Wi-Fi MAC is read from the network
 * interface named wlan0 rather than from WifiInfo. The build getters read static Build fields.
 * getUUID keeps a random id in private preferences, so later calls return the same value.
 */
package com.ixrovo.support.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;

/**
 * Lint warnings for the permission-guarded telephony calls and the hardware-id reads are silenced
 * for the whole class, so a missing permission shows up only at runtime, as an exception that the
 * getters catch.
 */
@SuppressLint({ "MissingPermission", "HardwareIds"})
public class DeviceInfoUtil {

    @NonNull
    public static String getImei(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr == null) {
                return "";
            }
            // getDeviceId can throw a SecurityException when the phone-state permission is not
            // granted; the catch below turns that into an empty string.
            String dangerousValue = telMgr.getDeviceId();
            return ConvertUtil.toNonNullString(dangerousValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @NonNull
    public static String getImsi(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telMgr == null) {
                return "";
            }
            String dangerousValue = telMgr.getSubscriberId();
            return ConvertUtil.toNonNullString(dangerousValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @NonNull
    public static String getWifiMacAddress(@NonNull Context context) {
        if (context == null) {
            return "";
        }

        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi == null) {
                return "";
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (info == null) {
                return "";
            }

            String macAddress = "";
            // From SDK 23 WifiInfo.getMacAddress reports a fixed placeholder, so the address is
            // taken from the wlan0 interface instead; getWlanMacAddress may return null here.
            if (Build.VERSION.SDK_INT >= 23) {
                macAddress = getWlanMacAddress();
            } else {
                macAddress = info.getMacAddress();
            }

            //ignore default mac address
            if ("02:00:00:00:00:00".equalsIgnoreCase(macAddress)) {
                macAddress = "";
            }

            return ConvertUtil.toNonNullString(macAddress);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Scans every network interface, formats each hardware address as uppercase two-digit hex
    // pairs joined by colons, and returns only the one belonging to wlan0. Interfaces without an
    // address are skipped, and null comes back when no wlan0 exists or enumeration throws a
    // SocketException.
    private static String getWlanMacAddress() {
        String interfaceName = "wlan0";
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface
                    .getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                byte[] mac = intf.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder buf = new StringBuilder();
                for (byte aByte : mac) {
                    // %02X on a byte prints its unsigned value, so byte -1 becomes "FF"; for bytes
                    // 0x0A and 0x1B the buffer holds "0A:1B:" before the trailing colon is
                    // removed.
                    buf.append(String.format("%02X:", aByte));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                String macAddressTmp = buf.toString();
                if (interfaceName.equals(intf.getName())) {
                    return macAddressTmp;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    // Reads the ANDROID_ID secure setting; unlike the getters above it has no null check and no
    // catch.
    public static String getAndroidId(@NonNull Context context) {
        return android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * An id made once for this installation and kept in the preferences "device_info".
     */
    public static String getUUID(@NonNull Context context) {
        android.content.SharedPreferences sp = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        // The first call on an install finds no stored value, generates a random UUID and saves it
        // with apply, which writes to disk asynchronously but makes the value visible to later
        // reads at once.
        if (uuid == null) {
            uuid = java.util.UUID.randomUUID().toString();
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
