/*
 * Declares typed read, write, remove, clear and contains operations on one named preference store;
 * PreferenceImpl fulfils them directly with SharedPreferences.
 */
package com.ixrovo.pedometer.coremodule.newdata.dpreference;

interface IPrefImpl {
    void putInt(String key, int value);
    int getInt(String key, int defaultValue);
    void putLong(String key, long value);
    long getLong(String key, long defaultValue);
    void putFloat (String key, float value);
    float getFloat(String key, float defaultValue);

    void putBoolean(String key, boolean value);
    boolean getBoolean(String key, boolean defaultValue);

    void putString(String key, String value);
    String getString(String key, String defaultValue);

    void remove(String key);
    void clear();
    boolean contains(String key);
}
