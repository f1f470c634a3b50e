package com.pingan.anydoor.library.hflog;

import android.util.Log;

/**
 * AnyDoor SDK log: writes to logcat only while the host's log state is "open".
 */
public class Logger {
    private static final String TAG = "AnyDoor";
    private static boolean sEnabled = false;

    public static void init(String logState) {
        sEnabled = "open".equalsIgnoreCase(logState);
    }

    public static void init(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(Throwable t) {
        e(TAG, t);
    }

    public static void e(String tag, Throwable t) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(t), t);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(msg), t);
        }
    }
}
