/*
 * Wrappers over private SharedPreferences files: each call opens the named file. Setters write one
 * key with apply, which updates memory at once and disk in the background. A null context or any
 * throwable makes setters do nothing and getters return the caller's default.
 */
package com.tendcloud.tenddata.sdkcore;

import android.content.Context;

public class SharedPrefs {

    /**
     * A null context returns before any access. Failures are swallowed, so the caller cannot tell
     * whether the value was stored.
     */
    public static void putInt3(Context context, String prefsName, String key, int value) {
        if(context == null) {
            return;
        }

        try {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putInt(key, value)
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    public static void putLong3(Context context, String prefsName, String key, long value) {
        if(context == null) {
            return;
        }

        try {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putLong(key, value)
                    .apply();
        } catch (Throwable ignored) { }
    }

    public static void putString3(Context context, String prefsName, String key, String value) {
        if(context == null) {
            return;
        }

        try {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, value)
                    .apply();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The default also comes back when the key holds another type: getInt on a key saved with
     * putString3 throws ClassCastException, which is caught here.
     */
    public static int getInt3(Context context, String prefsName, String key, int defaultValue) {
        if(context == null) {
            return defaultValue;
        }

        try {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getInt(key, defaultValue);
        } catch (Throwable ignored) { }
        return defaultValue;
    }

    /**
     * The fallback works the same way as in getInt3: a key saved as an int is not widened and
     * yields the default.
     */
    public static long getLong3(Context context, String prefsName, String key, long defaultValue) {
        if(context == null) {
            return defaultValue;
        }

        try {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getLong(key, defaultValue);
        } catch (Throwable ignored) { }
        return defaultValue;
    }

    public static String getString3(Context context, String prefsName, String key, String defaultValue) {
        if(context == null) {
            return defaultValue;
        }

        try {
            return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                    .getString(key, defaultValue);
        } catch (Throwable ignored) {
        }
        return defaultValue;
    }
}
