package com.pingan.papd.utils;

import android.os.Build;

/** Facts of the phone the app runs on. */
public class DeviceUtils {

    /** Whether the phone's maker runs the Xiaomi push channel (MiPush) on it. */
    public static boolean isMiPushDevice() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
