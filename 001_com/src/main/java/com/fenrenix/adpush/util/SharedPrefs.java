package com.fenrenix.adpush.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push module's counters and times, in its own preferences file.
 */
public class SharedPrefs {

    private static SharedPreferences prefs;

    public static synchronized void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences("adpush_shared", Context.MODE_PRIVATE);
        }
    }

    public static int get(String key, int defValue) {
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public static void put(String key, int value) {
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static void put(String key, Long value) {
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }
}
