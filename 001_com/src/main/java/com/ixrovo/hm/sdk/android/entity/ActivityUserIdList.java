/*
 * Maps a JSON object holding a userIdList array of longs and a count int to public fields, and
 * back again. deserialize(String) parses the text and then delegates to deserialize(JSONObject).
 * serialize writes count every time, but writes userIdList only when the array is non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserIdList {


    public long[] userIdList;

    public int count;



    public ActivityUserIdList() {
    }

    public static ActivityUserIdList deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    public static ActivityUserIdList deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL) {
            return null;
        }

        ActivityUserIdList object = new ActivityUserIdList();
        JSONArray array0 = jsonObject.optJSONArray("userIdList");
        if (array0 != null) {
            int length_array0 = array0.length();
            // The array is sized to the JSON array, so every index gets a value. An element that
            // is not a number becomes 0 through optLong rather than being dropped.
            object.userIdList = new long[length_array0];
            for (int i = 0; i < length_array0; i++) {
                object.userIdList[i] = array0.optLong(i);
            }
        }

        // count is read from its own key and is not checked against userIdList.length. A missing
        // key gives 0.
        object.count = jsonObject.optInt("count");

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (userIdList != null) {
            JSONArray array0 = new JSONArray();
            for (long value_userIdList : userIdList) {
                array0.put(value_userIdList);
            }
            jsonObject.put("userIdList", array0);
        }

        jsonObject.put("count", count);
        return jsonObject;
    }
}
