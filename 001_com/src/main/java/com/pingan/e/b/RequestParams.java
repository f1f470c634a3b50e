package com.pingan.e.b;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of a request, in the order they were added.
 */
public class RequestParams {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    /** Sets a parameter (HttpRequest.setParams). */
    public void a(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public Map<String, String> asMap() {
        return values;
    }

    /**
     * A parameter's text: numbers and strings as they are, an entity as the JSON of its
     * serialize(), arrays and lists as JSON arrays.
     */
    public static String toParam(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        if (value.getClass().isArray()) {
            org.json.JSONArray array = new org.json.JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(toJsonValue(Array.get(value, i)));
            }
            return array.toString();
        }
        if (value instanceof Collection) {
            org.json.JSONArray array = new org.json.JSONArray();
            for (Object o : (Collection<?>) value) {
                array.put(toJsonValue(o));
            }
            return array.toString();
        }
        try {
            Method serialize = value.getClass().getMethod("serialize");
            Object json = serialize.invoke(value);
            return json == null ? null : json.toString();
        } catch (Exception e) {
            return value.toString();
        }
    }

    private static Object toJsonValue(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        String text = toParam(value);
        try {
            return new org.json.JSONObject(text);
        } catch (org.json.JSONException e) {
            return text;
        }
    }
}
