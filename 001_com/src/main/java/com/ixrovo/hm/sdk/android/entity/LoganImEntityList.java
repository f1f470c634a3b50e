/*
 * Turns a JSON object holding a "value" array into a list of LoganImEntity items and back again.
 * The String overload parses the text and hands off to the JSONObject overload, which passes each
 * usable array element to LoganImEntity.deserialize. serialize walks the list the other way,
 * calling each item's serialize, and writes "value" only when the list is set.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganImEntityList implements Serializable {
    private static final long serialVersionUID = -9013942258293635757L;

    public List<LoganImEntity> value;

    /**
     * Null or empty text returns null without parsing. Text that is not a JSON object makes the
     * JSONObject constructor throw JSONException.
     */
    public static LoganImEntityList deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. Otherwise the
     * result is never null, though value may be.
     */
    public static LoganImEntityList deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganImEntityList result = new LoganImEntityList();
            // optJSONArray gives null when "value" is missing or is not an array, so value stays
            // null rather than empty. serialize then leaves the key out again, which keeps that
            // difference across a round trip.
            JSONArray array = json.optJSONArray("value");
            if (array != null) {
                int count = array.length();
                result.value = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    // Null, non-object and empty elements are skipped, so list positions can
                    // differ from array positions. For example, [{}, X] yields a one-item list.
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.value.add(LoganImEntity.deserialize(item));
                    }
                }
            }
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        if (value != null) {
            JSONArray array = new JSONArray();
            for (LoganImEntity item : value) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("value", array);
        }
        return result;
    }
}
