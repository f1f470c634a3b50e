package org.fentanex.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * JSON to objects and back (Gson). Empty text gives null; text that is not JSON of that type
 * throws JsonSyntaxException.
 */
public class JsonMapper {

    private static final Gson GSON = new Gson();

    public static <T> T json2pojo(String json, Class<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, cls);
    }

    public static String pojo2json(Object pojo) {
        return GSON.toJson(pojo);
    }

    public static Map<String, Object> json2map(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
