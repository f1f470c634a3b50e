package com.pingan.plugin.rn.util;

import org.json.JSONObject;

/**
 * Reads a value of a JSONObject without throwing: a null object or a missing key gives the type's
 * empty value (0, false, null), and a number written as a string is read as a number.
 */
public class JSONObjectUtil {

    public static int getInt(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0 : jsonObject.optInt(key);
    }

    public static long getLong(JSONObject jsonObject, String key) {
        return jsonObject == null ? 0L : jsonObject.optLong(key);
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) {
        return jsonObject != null && jsonObject.optBoolean(key);
    }

    public static Object getObject(JSONObject jsonObject, String key) {
        return jsonObject == null ? null : jsonObject.opt(key);
    }

    public static Object getValue(JSONObject jsonObject, String key) {
        return getObject(jsonObject, key);
    }
}
