package com.lidroid.xutils.util;

import android.util.Log;

/**
 * Stand-in for xUtils 2's log helper (not served): logs under the calling class's simple name.
 */
public class LogUtils {

    public static void d(String msg) {
        Log.d(tag(), String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(tag(), String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(tag(), String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(tag(), String.valueOf(msg), tr);
    }

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 2) {
            String name = trace[2].getClassName();
            return name.substring(name.lastIndexOf('.') + 1);
        }
        return "LogUtils";
    }
}
