package com.ixrovo.usercenter.sdk.android.util;

import android.util.Log;

/**
 * Debug log of the user center.
 */
public class LogUtil {
    private static final String TAG = "UserCenter";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
