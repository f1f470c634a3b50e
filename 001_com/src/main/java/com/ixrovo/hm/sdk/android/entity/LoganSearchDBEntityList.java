/*
 * Turns a JSON object with a "value" array into a list of LoganSearchDBEntity and back. The
 * JSONObject deserializer hands each non-empty object element to LoganSearchDBEntity.deserialize,
 * and serialize calls each non-null item's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoganSearchDBEntityList implements Serializable {
    private static final long serialVersionUID = -7012717721615625309L;

    /**
     * Null when the input has no "value" array. After parsing it contains no nulls, since empty
     * and non-object elements are filtered before LoganSearchDBEntity.deserialize runs.
     */
    public List<LoganSearchDBEntity> value;

    /**
     * Null or empty text yields null. Anything else must parse as a JSON object, or JSONException
     * is thrown.
     */
    public static LoganSearchDBEntityList deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. Even then, value
     * may be null.
     */
    public static LoganSearchDBEntityList deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSearchDBEntityList result = new LoganSearchDBEntityList();
            JSONArray array = json.optJSONArray("value");
            if (array != null) {
                int count = array.length();
                result.value = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item != JSONObject.NULL && item.length() > 0) {
                        result.value.add(LoganSearchDBEntity.deserialize(item));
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
        // A null list omits "value", so the output is {}, which deserialize reads back as null. An
        // empty list writes [] and so keeps a non-null result.
        if (value != null) {
            JSONArray array = new JSONArray();
            for (LoganSearchDBEntity item : value) {
                if (item != null) {
                    array.put(item.serialize());
                }
            }
            result.put("value", array);
        }
        return result;
    }
}
