package com.ixrovo.video.mediaplayer.utils;

import android.util.Log;

/**
 * Player log lines, under the player's tags.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
