/*
 * Converts between a JSON object holding a "value" array and a list of EvaluationInfo entries. The
 * String overload of deserialize parses the text and passes the result to the JSONObject overload.
 * That overload hands each array element to EvaluationInfo.deserialize, and serialize walks the
 * list back through each entry's serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateList implements Serializable {

    private static final long serialVersionUID = -2491897282927358130L;
    /**
     * Stays null when the source has no "value" array, and serialize then leaves the key out.
     */
    public List<EvaluationInfo> value;

    public static EvaluateList deserialize(String json) throws JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static EvaluateList deserialize(JSONObject json) throws JSONException {

        EvaluateList obj = null;

        // Null or empty input gives null rather than an object with an empty list, so callers must
        // check the result.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new EvaluateList();
            JSONArray array = json.optJSONArray("value");
            if (array == null) {
                // do nothing
            } else {
                int count = array.length();
                obj.value = new ArrayList<EvaluationInfo>(count);
                for (int i = 0; i < count; ++i) {
                    JSONObject object = array.optJSONObject(i);
                    // Elements that are not objects, or are empty objects, are dropped, so the
                    // list can be shorter than the array: [{"id":1},{},7] yields one entry.
                    if (object == null || object == JSONObject.NULL || object.length() <= 0) {
                        // do nothing
                    } else {
                        obj.value.add(EvaluationInfo.deserialize(object));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {

        JSONObject json = new JSONObject();
        if (value != null) {
            JSONArray array = new JSONArray();
            for (EvaluationInfo evaluation : value) {
                if (evaluation != null) {
                    array.put(evaluation.serialize());
                }
            }
            json.put("value", array);
        }
        return json;
    }
}
