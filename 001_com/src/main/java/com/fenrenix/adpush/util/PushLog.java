/*
 * Wraps android.util.Log and also echoes each message to standard output, or to standard error for
 * errors. One shared static flag gates all output, and it starts false, so nothing is printed
 * until setEnabled(true) is called.
 */
package com.fenrenix.adpush.util;

import android.util.Log;

public class PushLog {

    private static boolean enabled;

    public static void logDebug(String tag, String msg) {
        // Null or empty messages are dropped, and the tag is never checked.
        if (enabled && !StringUtils.isEmpty(msg)) {
            Log.d(tag, msg);
            System.out.println(msg);
        }
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable tr) {
        if (enabled && !StringUtils.isEmpty(msg)) {
            Log.e(tag, msg, tr);
            System.err.println(msg);
        }
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void logError(String tag, String msg) {
        if (enabled && !StringUtils.isEmpty(msg)) {
            Log.e(tag, msg);
            System.err.println(msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled && !StringUtils.isEmpty(msg)) {
            Log.i(tag, msg);
            System.out.println(msg);
        }
    }

    public static void logWarn(String tag, String msg) {
        if (enabled && !StringUtils.isEmpty(msg)) {
            Log.w(tag, msg);
            // Warnings echo to standard output, not to standard error.
            System.out.println(msg);
        }
    }

}
