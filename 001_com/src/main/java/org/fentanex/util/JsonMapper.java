package org.fentanex.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON to objects and back (Gson). Text that is empty or not JSON gives null.
 */
public class JsonMapper {

    private static final Gson GSON = new Gson();

    public static <T> T json2pojo(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            Log.w("JsonMapper", "json2pojo failed: " + e);
            return null;
        }
    }

    public static String pojo2json(Object pojo) {
        return GSON.toJson(pojo);
    }

    public static Map<String, Object> json2map(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            Log.w("JsonMapper", "json2map failed: " + e);
            return null;
        }
    }
}
