/*
 * Wraps one shared Gson instance, built once in the static initializer, to convert JSON text or
 * trees into objects and objects back into JSON.
 */
package com.pingan.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class GsonUtil {

    private static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }


    public static <T> T fromJson(String json, Class<T> classOfT) {

        // Null or empty input returns null with a warning. Malformed non-empty JSON is not caught,
        // so Gson's parse exception reaches the caller.
        if (TextUtils.isEmpty(json)) {
            Log.w("GsonUtil", "convert2JsonObject()--->: json maybe not empty!");
            return null;
        }
        T t = null;
        t = gson.fromJson(json, classOfT);
        return t;
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> classOfT) {
        if (json == null) {
            return null;
        }
        T t = null;
        t = gson.fromJson(json, classOfT);
        return t;
    }

    public static String toJson(Object src) {
        if (gson != null) {
            String json =gson.toJson(src);
            return  json;
        } else {
            return null;
        }
    }
}
