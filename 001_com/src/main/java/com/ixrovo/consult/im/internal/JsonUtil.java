package com.ixrovo.consult.im.internal;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON helpers of the consult IM SDK (Gson): null for empty or unreadable text.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String objectToJson(Object o) {
        if (o == null) {
            return null;
        }
        return GSON.toJson(o);
    }

    public static <T> T jsonToBean(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, Object> jsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}
