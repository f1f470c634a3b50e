/*
 * Reads typed values from org.json objects and parses strings into JSONObject. Every failure
 * becomes a default value plus a log warning instead of an exception. The getters share one
 * argument check: a null object or an empty key returns 0 for numbers and null for strings. A
 * missing key or a value org.json cannot convert gives the same result.
 */
package com.pingan.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专为JSON类使用的工具类
 */

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /**
     * <p>
     *   验证所传入的参数
     * </p>
     *
     * @param jsonObject json对象
     * @param key       关键字
     * @return 1 true; 0 false; -1 原始json有问题
     */
    private static int validateKey(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            return -1;
        }
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return 1;
    }

    public static long getLongValue(JSONObject json, String key) {
        long value = 0;

        // Only a result of 1, meaning the object is present and the key is non-empty, goes on.
        // Both -1 and 0 return the default, so callers cannot tell a missing key from a stored 0.
        if (1 != validateKey(json, key)) {
            return value;
        }

        if (json.has(key)) {
            try {
                value = json.getLong(key);
            } catch (JSONException e) {
                Log.w(TAG, "getValue: ", e);
            }
        }

        return value;
    }

    public static int getIntValue(JSONObject json, String key) {
        int value = 0;

        if (1 != validateKey(json, key)) {
            return value;
        }

        if (json.has(key)) {
            try {
                value = json.getInt(key);
            } catch (JSONException e) {
                Log.w(TAG, "getValue: ", e);
            }
        }

        return value;
    }

    public static String getStringValue(JSONObject json, String key) {
        String value = null;

        if (1 != validateKey(json, key)) {
            return value;
        }

        if (json.has(key)) {
            try {
                value = json.getString(key);
            } catch (JSONException e) {
                Log.w(TAG, "getStringValue: ", e);
            }
        }

        return value;
    }

    public static JSONObject toJsonObject(String json) {
        JSONObject jsonObject = null;
        // Null or empty text returns null without logging. Text that does not parse as a JSON
        // object also returns null, with the parse error logged.
        if (TextUtils.isEmpty(json)) {
            return jsonObject;
        }

        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            Log.w(TAG, "string2JsonObject: ", e);
        }

        return jsonObject;
    }
}
