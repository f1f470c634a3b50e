/*
 * Implements IPrefImpl directly on SharedPreferences in the calling process, looking up the
 * private file named prefName on every call instead of holding a reference to it. Getters pass the
 * default straight through, so an absent key yields the caller's default. Every write, remove and
 * clear commits with apply(). That updates the in-memory values at once and writes to disk
 * asynchronously, so a read right after a put in the same process sees the new value.
 */
package com.ixrovo.pedometer.coremodule.newdata.dpreference;

import android.content.Context;
import android.content.SharedPreferences;

class PreferenceImpl implements IPrefImpl {
    /**
     * Only the context and file name are kept; the platform caches SharedPreferences instances per
     * name, so the repeated lookups return the same object.
     */
    private Context context;
    private String prefName;

    public PreferenceImpl(Context context, String prefName) {
        this.context = context;
        this.prefName = prefName;
    }

    @Override
    public String getString(String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // If this key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        return pref.getString(key, defaultValue);
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        pref.edit().putString(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.contains(key);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        pref.edit().putBoolean(key, value).apply();
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        pref.edit().putInt(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getInt(key, defaultValue);
    }

    @Override
    public void putFloat(String key, float value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        pref.edit().putFloat(key, value).apply();
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getFloat(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        pref.edit().putLong(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        return pref.getLong(key, defaultValue);
    }

    @Override
    public void remove(String key) {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        pref.edit().remove(key).apply();
    }

    @Override
    public void clear() {
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // clear() on the editor removes every key in the file when apply() runs; no puts are
        // queued on this editor, so the file ends up empty.
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }
}
