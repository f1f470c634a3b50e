/*
 * Thin wrappers over android.util.Log at the info, error and warning levels. Each one drops a null
 * message instead of passing it on. The one-argument forms log under a fixed class-wide tag, and
 * the two-argument forms use the caller's tag.
 */
package com.ixrovo.hm.sdk.android.util;

import android.util.Log;

public class HarwkinLogUtil {
    private static final String TAG = "com.pingan.jk.client.ApiContext";
    
    public static void info(String msg) {
        if (msg != null)
            Log.i(TAG, msg);
    }
    
    public static void error(String msg) {
        if (msg != null)
            Log.e(TAG, msg);
    }
    
    public static void warning(String msg) {
        if (msg != null)
            Log.w(TAG, msg);
    }
    
    public static void info(String tag, String msg) {
        if (msg != null)
            Log.i(tag, msg);
    }
    
    public static void error(String tag, String msg) {
        if (msg != null)
            Log.e(tag, msg);
    }
    
    public static void warning(String tag, String msg) {
        if (msg != null)
            Log.w(tag, msg);
    }
}
