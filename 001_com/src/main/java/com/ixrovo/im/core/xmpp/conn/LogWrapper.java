package com.ixrovo.im.core.xmpp.conn;

import android.util.Log;

/**
 * Console log of the XMPP core.
 */
public class LogWrapper {

    private static final String TAG = "ImCore";

    public static void log(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logError(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
