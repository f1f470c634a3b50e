package com.welvilio.log;

import android.util.Log;

/**
 * Stand-in for the APM agent's logger (the agent is not in the tree and not served): writes to
 * the Android log under the tag "welvilio".
 */
public class Logger2 {

    private static final String TAG = "welvilio";

    public void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public void exception(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
