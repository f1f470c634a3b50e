/*
 * Reads typed values from org.json objects and parses or checks JSON text without throwing. Every
 * getter first runs valid, then returns a type default (0, false or null) for a null object, an
 * empty key, an absent key, or a value the library cannot convert. It logs a warning only in that
 * last case, and the caller cannot tell a stored 0 or false from a missing one.
 */
package com.ixrovo.video.launcher.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ixrovo.support.logger.PajkLogger;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    private static final String TAG = "JsonUtil";

    /*
     * return -1   jo == null
     * return 0    key 为空
     * return 1    jo 和 key 都存在
     */
    private static int valid(JSONObject jo, String key) {
        if(jo == null) {
            return -1;
        }
        if(TextUtils.isEmpty(key)) {
            return 0;
        }
        return 1;
    }

    public static long getLongValue(JSONObject jo, String key) {
        // Any result other than 1 (null object or empty key) short-circuits to the default without
        // logging.
        int ret = valid(jo, key);
        if( ret != 1) {
            return 0;
        }
        long value = 0;
        if(jo.has(key)) {
            try {
                value = jo.getLong(key);
            } catch (JSONException e) {
                PajkLogger.warn(TAG, "getValue: ", e);
            }
        }
        return value;
    }

    public static int getIntValue(JSONObject jo, String key) {
        int ret = valid(jo, key);
        if( ret != 1) {
            return 0;
        }
        int value = 0;
        if(jo.has(key)) {
            try {
                value = jo.getInt(key);
            } catch (JSONException e) {
                PajkLogger.warn(TAG, "getValue: ", e);
            }
        }
        return value;
    }

    public static String getStringValue(JSONObject jo, String key) {
        int ret = valid(jo, key);
        if( ret != 1) {
            return null;
        }
        String value = null;
        // Absent keys skip the lookup, so only present but unconvertible values reach the warning.
        if(jo.has(key)) {
            try {
                value = jo.getString(key);
            } catch (JSONException e) {
                PajkLogger.warn(TAG, "getStringValue: ", e);
            }
        }
        return value;
    }

    public static boolean getBooleanValue(JSONObject jo, String key) {
        int ret = valid(jo, key);
        if( ret != 1) {
            return false;
        }
        boolean value = false;
        if(jo.has(key)) {
            try {
                value = jo.getBoolean(key);
            } catch (JSONException e) {
                PajkLogger.warn(TAG, "getBooleanValue: ", e);
            }
        }
        return value;
    }

    public static JSONObject string2JsonObject(String s) {
        // Null or empty text returns null silently; malformed text returns null after a warning.
        if(TextUtils.isEmpty(s)) {
            return null;
        }
        JSONObject jo = null;
        try {
            jo = new JSONObject(s);
        } catch (JSONException e) {
            PajkLogger.warn(TAG, "string2JsonObject: ", e);
        }
        return jo;
    }

    /**
     *
     * 传进来的是有效JSON串或空串 返回 true
     * 传进来的不是有效JSON串 返回 false
     *
     */
    public static boolean isValidJson(String jsonStr) {

        // Null or empty input counts as valid. Other text must parse through Gson into a HashMap,
        // so a top-level JSON array such as [1] returns false, as does any other parse exception.
        try {
            if (!TextUtils.isEmpty(jsonStr)){
                Gson gson = new Gson();
                gson.fromJson(jsonStr, HashMap.class);
            }
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
