/*
 * Wraps a list of FamousDoctorOnlyId entries under the "famousDoctorOnlyIds" key and converts it
 * to and from JSON. Parsing goes from text to a JSONObject and then through
 * FamousDoctorOnlyId.deserialize for each element. serialize calls each entry's serialize to
 * rebuild the array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamousDoctorQuery {

    /**
     * Left null when the key is missing or holds something other than an array.
     */
    public List<FamousDoctorOnlyId> famousDoctorOnlyIds;

    public static FamousDoctorQuery deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static FamousDoctorQuery deserialize(JSONObject json) throws org.json.JSONException {

        FamousDoctorQuery obj = null;

        // A null or empty object yields null, so {} and a missing query look the same to the
        // caller.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new FamousDoctorQuery();
            JSONArray array = json.optJSONArray("famousDoctorOnlyIds");
            if (array == null) {
                // do nothing
            } else {
                int count = array.length();
                obj.famousDoctorOnlyIds = new ArrayList<FamousDoctorOnlyId>(count);
                for (int i = 0; i < count; ++i) {
                    JSONObject object = array.optJSONObject(i);
                    // Elements that are not objects, or are empty, are skipped rather than passed
                    // on, so the list can be shorter than the array.
                    if (object == null || object == JSONObject.NULL || object.length() <= 0) {
                        // do nothing
                    } else {
                        obj.famousDoctorOnlyIds.add(FamousDoctorOnlyId.deserialize(object));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        // A null list leaves the key out, while an empty list writes an empty array.
        if (this.famousDoctorOnlyIds != null) {
            JSONArray array = new JSONArray();
            for (FamousDoctorOnlyId obj : this.famousDoctorOnlyIds) {
                if (obj != null) {
                    array.put(obj.serialize());
                }
            }
            json.put("famousDoctorOnlyIds", array);
        }
        return json;
    }
}
