/*
 * Converts JSON text or org.json objects into plain Java maps and lists. parse builds a JSONObject
 * and hands it to parseJSONObject, which passes each value to parseValue; parseValue recurses into
 * parseJSONObject for objects and parseJSONArray for arrays, giving a tree of HashMap and
 * ArrayList. parseJson2Map keeps one level and leaves each value as a JSONObject.
 */
package com.quanora.kepler.internal;

import android.support.annotation.NonNull;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonJSONParser {
    public Map<String, Object> parse(String jsonString) {
        // Stays null for null input or text that fails to parse; the exception is only printed, so
        // callers must check for null.
        Map<String, Object> result = null;
        if (jsonString != null) {
            try {
                result = parseJSONObject(new JSONObject(jsonString));
            } catch (JSONException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    public Map<String, Object> parseJSONObject(JSONObject jsonObject) throws JSONException {
        Map<String, Object> result = null;
        if (jsonObject != null) {
            result = new HashMap<String, Object>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // opt returns null only for an absent key, so this check does not drop JSON null,
                // which arrives as JSONObject.NULL.
                Object value = jsonObject.opt(key);
                if (value != null) {
                    result.put(key, parseValue(value));
                }
            }
        }
        return result;
    }

    private Object parseValue(Object value) throws JSONException {
        Object obj = null;
        if (value != null) {
            if (value instanceof JSONArray) {
                obj = parseJSONArray((JSONArray) value);
            } else if (value instanceof JSONObject) {
                obj = parseJSONObject((JSONObject) value);
            } else if (value instanceof String || (value instanceof Boolean) || (value instanceof Integer)) {
                obj = value;
            }
        }
        return obj;
    }

    private List<Object> parseJSONArray(JSONArray jsonArray) throws JSONException {
        List<Object> result = null;
        if (jsonArray != null) {
            result = new ArrayList<Object>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object obj = jsonArray.get(i);
                if (obj != null) {
                    result.add(parseValue(obj));
                }
            }
        }
        return result;
    }

    @NonNull
    public Map<String, JSONObject> parseJson2Map(JSONObject jsonObject) throws JSONException {
        Iterator<String> iterator = jsonObject.keys();
        Map<String, JSONObject> map = new HashMap<>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getJSONObject throws JSONException when a value is not an object, e.g. {"a":1} fails
            // on "a", so every top-level value must be an object.
            map.put(key, jsonObject.getJSONObject(key));
        }
        return map;
    }
}
