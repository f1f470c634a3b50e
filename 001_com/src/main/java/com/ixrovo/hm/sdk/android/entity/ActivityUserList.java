/*
 * Converts between a JSON object holding an activityUserInfoList array plus a totalCount int, and
 * this holder. Each element goes through ActivityUserInfo.deserialize and
 * ActivityUserInfo.serialize. Null input returns null, but an empty object returns an instance
 * with a null list and totalCount 0. The list is null when the key is missing or not an array, and
 * it is empty only when the JSON array is empty.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserList {


    public List<ActivityUserInfo> activityUserInfoList;

    public int totalCount;



    public ActivityUserList() {
    }

    public static ActivityUserList deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    public static ActivityUserList deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL) {
            return null;
        }

        ActivityUserList object = new ActivityUserList();
        JSONArray array0 = jsonObject.optJSONArray("activityUserInfoList");
        if (array0 != null) {
            int length_array0 = array0.length();
            // The capacity is the JSON array length, which is an upper bound because skipped
            // elements are never added.
            object.activityUserInfoList = new ArrayList<ActivityUserInfo>(length_array0);
            for (int i = 0; i < length_array0; i++) {
                JSONObject jsonObject0 = array0.optJSONObject(i);
                // Skips null and JSONObject.NULL elements, so the list may hold fewer items than the array.
                if (jsonObject0 != null && jsonObject0 != JSONObject.NULL) {
                    object.activityUserInfoList.add(ActivityUserInfo.deserialize(jsonObject0));
                }
            }
        }

        // totalCount comes from its own key, not from the list size, so it can differ from
        // activityUserInfoList.size().
        object.totalCount = jsonObject.optInt("totalCount");

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (activityUserInfoList != null) {
            JSONArray array0 = new JSONArray();
            for (ActivityUserInfo object0 : activityUserInfoList) {
                // Null entries in the Java list are skipped, so the written array can be shorter
                // than the list.
                if (object0 != null) {
                    JSONObject jsonObject0 = object0.serialize();
                    array0.put(jsonObject0);
                }
            }
            jsonObject.put("activityUserInfoList", array0);
        }

        jsonObject.put("totalCount", totalCount);
        return jsonObject;
    }
}
