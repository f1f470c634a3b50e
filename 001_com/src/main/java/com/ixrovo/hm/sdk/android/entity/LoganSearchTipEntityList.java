/*
 * Turns a JSON object whose "value" array holds tip objects into a list of LoganSearchTipEntity
 * and back. Each non-empty object element goes through LoganSearchTipEntity.deserialize, and
 * serialize calls each non-null item's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganSearchTipEntityList implements Serializable {

    private static final long serialVersionUID = -6161541239021499656L;
    /**
     * Null when the input has no "value" array. After parsing it never holds null, since the
     * elements that would make LoganSearchTipEntity.deserialize return null are skipped first.
     */
    public List<LoganSearchTipEntity> value;

    /**
     * Null or empty text yields null. Malformed text throws JSONException.
     */
    public static LoganSearchTipEntityList deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. The list inside
     * can still be null.
     */
    public static LoganSearchTipEntityList deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSearchTipEntityList result = new LoganSearchTipEntityList();
            JSONArray array = json.optJSONArray("value");
            if (array != null) {
                int count = array.length();
                result.value = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.value.add(LoganSearchTipEntity.deserialize(item));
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
        // A null list leaves "value" out and yields {}, which parses back as null. An empty list
        // is written as [].
        if (value != null) {
            JSONArray array = new JSONArray();
            for (LoganSearchTipEntity item : value) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("value", array);
        }
        return result;
    }
}
