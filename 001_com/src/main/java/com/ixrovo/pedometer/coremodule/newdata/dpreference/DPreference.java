/*
 * Gives callers a SharedPreferences-like API for one named store. Every typed get, put, remove,
 * clear and contains call is forwarded to PrefAccessor with the stored context and name. Nothing
 * is cached here, so each call is a separate ContentResolver request.
 */
package com.ixrovo.pedometer.coremodule.newdata.dpreference;

import android.content.Context;

/**
 * 对外接口，入口类
 */
public class DPreference{
    Context context;
    String prefName;

    /**
     * The private no-argument constructor leaves only the two-argument one, so each instance
     * carries a context and a store name.
     */
    private DPreference(){}

    public DPreference(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    public String getString(String key, String defaultValue) {
        return PrefAccessor.getString(context, prefName, key, defaultValue);
    }

    public void putString(String key, String value) {
        PrefAccessor.putString(context, prefName, key, value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PrefAccessor.getBoolean(context, prefName, key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        PrefAccessor.putBoolean(context, prefName, key, value);
    }

    public void putInt(String key, int value) {
        PrefAccessor.putInt(context, prefName, key, value);
    }

    public int getInt(String key, int defaultValue) {
        return PrefAccessor.getInt(context, prefName, key, defaultValue);
    }

    public void putLong(String key, long value) {
        PrefAccessor.putLong(context, prefName, key, value);
    }

    public float getFloat(String key, float defaultValue) {
        return PrefAccessor.getFloat(context, prefName, key, defaultValue);
    }

    public void putFloat(String key, float value) {
        PrefAccessor.putFloat(context, prefName, key, value);
    }

    public long getLong(String key, long defaultValue) {
        return PrefAccessor.getLong(context, prefName, key, defaultValue);
    }

    public void remove(String key) {
        PrefAccessor.remove(context, prefName, key);
    }
    
    public void clear() {
        PrefAccessor.clear(context, prefName);
    }

    public boolean contains(String key) {
        return PrefAccessor.contains(context, prefName, key);
    }
}
