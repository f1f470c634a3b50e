package com.weldelio.util;

import android.util.Log;

/** The pulse device library's log switch: writes to logcat while enabled. */
public class LogUtil {
    public static boolean enabled = true;

    public static void v(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }
}
