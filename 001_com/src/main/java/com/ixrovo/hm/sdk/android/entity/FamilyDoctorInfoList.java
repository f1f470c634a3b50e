/*
 * Holds a total reported under "count" together with FamilyDoctorInfo records under "list", and
 * converts both to and from JSON. Parsing goes from text to a JSONObject and then element by
 * element through FamilyDoctorInfo.deserialize. serialize mirrors this through each record's
 * serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDoctorInfoList {

    /**
     * Read straight from the "count" key and never checked against the list size, so the two can
     * differ.
     */
    public long count;
    public List<FamilyDoctorInfo> list;

    public static FamilyDoctorInfoList deserialize(String json) throws org.json.JSONException {

        if (json == null || json.isEmpty()) {
            return null;
        } else {
            return deserialize(new JSONObject(json));
        }
    }

    public static FamilyDoctorInfoList deserialize(JSONObject json) throws org.json.JSONException {

        FamilyDoctorInfoList obj = null;

        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // do nothing
        } else {
            obj = new FamilyDoctorInfoList();
            obj.count = json.optLong("count");
            JSONArray array = json.optJSONArray("list");
            if (array == null) {
                // do nothing
            } else {
                int count = array.length();
                obj.list = new ArrayList<FamilyDoctorInfo>(count);
                for (int i = 0; i < count; ++i) {
                    JSONObject object = array.optJSONObject(i);
                    // Elements that are not objects, or are empty objects, are skipped. With
                    // [{"consumeType":1},null] the list ends up with one record, while count keeps
                    // whatever the JSON said.
                    if (object == null || object == JSONObject.NULL || object.length() <= 0) {
                        // do nothing
                    } else {
                        obj.list.add(FamilyDoctorInfo.deserialize(object));
                    }
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws org.json.JSONException {

        JSONObject json = new JSONObject();
        json.put("count", this.count);
        if (this.list != null) {
            JSONArray array = new JSONArray();
            for (FamilyDoctorInfo obj : this.list) {
                // Null records are left out of the array, so its length can fall below
                // list.size().
                if (obj != null) {
                    array.put(obj.serialize());
                }
            }
            json.put("list", array);
        }
        return json;
    }
}
