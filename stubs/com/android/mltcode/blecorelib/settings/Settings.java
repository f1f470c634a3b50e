package com.android.mltcode.blecorelib.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the wristband vendor's BLE device library (com.android.mltcode.blecorelib), which is not in the tree: the library's small key-value store; made once by the service, then reached through
 * getInstance.
 */
public class Settings {
    private static Settings instance;
    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("blecorelib_settings", Context.MODE_PRIVATE);
        instance = this;
    }

    public static Settings getInstance() {
        return instance;
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
