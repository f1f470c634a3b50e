package com.pingan.anydoor.common.utils;

import android.util.Log;

/**
 * Log helper of the older SDK classes: d/i/e/info/error print only while IS_DEBUG is on,
 * exceptions are always printed.
 */
public class LogUtils {
    public static boolean IS_DEBUG = false;

    public static void d(String tag, String msg) {
        if (IS_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (IS_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (IS_DEBUG) Log.e(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void exception(String tag, Throwable t) {
        Log.e(tag, "exception", t);
    }

    public static void logException(String tag, Throwable t) {
        exception(tag, t);
    }

    public static void a(String tag, Throwable t) {
        exception(tag, t);
    }
}
