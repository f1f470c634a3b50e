/*
 * Converts a JSON object with a "value" array into a list of FamousDoctor and back, handing each
 * element to FamousDoctor's deserialize and serialize. The String overload only parses the text
 * and passes it on.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorList {

    /**
     * Null when the source has no "value" array; an empty array gives an empty list instead.
     */
    public List<FamousDoctor> value;

    public static FamousDoctorList deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static FamousDoctorList deserialize(JSONObject json) throws org.json.JSONException {

        FamousDoctorList obj = null;

        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new FamousDoctorList();
            JSONArray array = json.optJSONArray("value");
            if (array == null) {
                // do nothing
            } else {
                int count = array.length();
                obj.value = new ArrayList<FamousDoctor>(count);
                for (int i = 0; i < count; ++i) {
                    JSONObject object = array.optJSONObject(i);
                    // Only elements that are non-empty objects are kept: for
                    // [{"reserveStatus":1},"x",{}] only the first becomes a FamousDoctor.
                    if (object == null || object == JSONObject.NULL || object.length() <= 0) {
                        // do nothing
                    } else {
                        obj.value.add(FamousDoctor.deserialize(object));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        if (this.value != null) {
            JSONArray array = new JSONArray();
            // Null entries are skipped, so the written array can be shorter than the list and
            // later positions shift down.
            for (FamousDoctor obj : this.value) {
                if (obj != null) {
                    array.put(obj.serialize());
                }
            }
            json.put("value", array);
        }
        return json;
    }
}
