package com.ixrovo.bricksandroid.framework.Library.Json;

import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Objects to JSON text and back, with gson.
 */
public class BLGsonUtil {
    private static final Gson gson = new Gson();

    public static String covert2JsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * null when the text is empty or does not read as the class.
     */
    public static <T> T convert2JsonObject(String json, Class<T> cls) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T convert2JsonObject(JSONObject json, Class<T> cls) {
        return json == null ? null : convert2JsonObject(json.toString(), cls);
    }
}
