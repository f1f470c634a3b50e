package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON-backed holder for a list of ActivityUGCInfo entries, built by deserialize and written back
 * by serialize.
 */
public class ActivityUGCList {


    public List<ActivityUGCInfo> activityUGCInfoList;




    public ActivityUGCList() {
    }

    public static ActivityUGCList deserialize(String jsonString) throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null for a null or JSONObject.NULL input. A missing list key leaves activityUGCInfoList null,
     * which is distinct from an empty list.
     */
    public static ActivityUGCList deserialize(JSONObject jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL) {
            return null;
        }

        ActivityUGCList object = new ActivityUGCList();
        JSONArray array0 = jsonObject.optJSONArray("activityUGCInfoList");
        if (array0 != null) {
            int length_array0 = array0.length();
            object.activityUGCInfoList = new ArrayList<ActivityUGCInfo>(length_array0);
            for (int i = 0; i < length_array0; i++) {
                JSONObject jsonObject0 = array0.optJSONObject(i);
                // Null and JSONObject.NULL elements are dropped, so the list can be shorter than the JSON
                // array.
                if (jsonObject0 != null && jsonObject0 != JSONObject.NULL) {
                    object.activityUGCInfoList.add(ActivityUGCInfo.deserialize(jsonObject0));
                }
            }
        }

        return object;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject jsonObject = new JSONObject();
        if (activityUGCInfoList != null) {
            JSONArray array0 = new JSONArray();
            // Null entries are skipped, so the written array has no null slots.
            for (ActivityUGCInfo object0 : activityUGCInfoList) {
                if (object0 != null) {
                    JSONObject jsonObject0 = object0.serialize();
                    array0.put(jsonObject0);
                }
            }
            jsonObject.put("activityUGCInfoList", array0);
        }

        return jsonObject;
    }

    /**
     * Falls back to Object.toString when serialize throws, so this never throws JSONException.
     */
    @Override
    public String toString() {
        try {
            return serialize().toString();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return super.toString();
    }
}
