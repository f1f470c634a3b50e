/*
 * Converts the menses result list between JSON and ConMensesCombineResult objects. Both
 * deserialize overloads read the array under the "value" key, and serialize writes the same key
 * back.
 */
package com.ixrovo.mensesrecord.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonMensesResult implements Serializable {
    public List<ConMensesCombineResult> value;

    public static List<ConMensesCombineResult> deserialize(String jsonString) throws JSONException {
        List<ConMensesCombineResult> results = null;
        // Null or empty text returns null without parsing; malformed text throws JSONException to
        // the caller.
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject json = new JSONObject(jsonString);
            results = deserialize(json);
        }
        return results;
    }

    public static List<ConMensesCombineResult> deserialize(JSONObject json) throws JSONException {
        List<ConMensesCombineResult> value = null;
        if (json == null || json == JSONObject.NULL || json.length() <= 0) { return null; }
        // If "value" is absent or not an array, the method returns null, not an empty list.
        JSONArray jsonArray = json.optJSONArray("value");
        JSONObject jsonObj = null;
        ConMensesCombineResult item = null;
        if (jsonArray != null) {
            int length = jsonArray.length();
            value = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                jsonObj = jsonArray.optJSONObject(i);
                // Null and empty objects are skipped, so the list can be shorter than the array.
                if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
                    item = ConMensesCombineResult.deserialize(jsonObj);
                    value.add(item);
                }
            }
        }
        return value;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        // A null list omits the "value" key entirely, while an empty list writes an empty array;
        // null items are skipped.
        if (null != value) {
            JSONArray jsonArray = new JSONArray();
            JSONObject function;
            for (ConMensesCombineResult function1 : value) {
                if (function1 != null) {
                    function = function1.serialize();
                    jsonArray.put(function);
                }
            }
            jsonObj.put("value", jsonArray);
        }

        return jsonObj;
    }
}
