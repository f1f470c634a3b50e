package cn.jiguang.log;

import android.util.Log;

/**
 * Stand-in for the JPush SDK's logger (not in the tree): the levels its utilities call, written
 * to the platform log.
 */
public final class Logger {

    public static void trace(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
