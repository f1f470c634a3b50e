/*
 * Converts between JSON and a list of ActivityInfo stored under "activity", plus a count.
 * deserialize(JSONObject) accepts an object with no keys and returns an ActivityList with a null
 * list and a count of 0. Array elements that are empty objects are kept and parsed, and only
 * elements that are not objects are skipped.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityList {
    public List<ActivityInfo> activity;
    public int count;

    /**
     * Null text goes straight to the JSONObject constructor; there is no empty-string shortcut.
     */
    public static ActivityList deserialize(String content) throws JSONException {
        JSONObject jsonObject = new JSONObject(content);
        return deserialize(jsonObject);
    }

    public static ActivityList deserialize(JSONObject jsonObject) throws JSONException {
        ActivityList activityList = null;
        // There is no length check here, so {} yields a non-null ActivityList rather than null.
        if (jsonObject != null && jsonObject != JSONObject.NULL) {
            activityList = new ActivityList();
            JSONArray jsonArray = jsonObject.optJSONArray("activity");
            if (jsonArray != null) {
                int size = jsonArray.length();
                activityList.activity = new ArrayList<ActivityInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject tempJsonObject = jsonArray.optJSONObject(i);
                    // Empty objects pass this test and reach ActivityInfo.deserialize; only
                    // elements that are not JSON objects are skipped.
                    if (tempJsonObject != null && tempJsonObject != JSONObject.NULL) {
                        activityList.activity.add(ActivityInfo.deserialize(tempJsonObject));
                    }
                }
            }
            activityList.count = jsonObject.optInt("count");
        }
        return activityList;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (activity != null) {
            JSONArray jsonArray = new JSONArray();
            for (ActivityInfo tempObject : activity) {
                if (tempObject != null) {
                    jsonArray.put(tempObject.serialize());
                }
            }
            jsonObject.put("activity", jsonArray);
        }
        // count is always written, even when 0, while the array is written only when the list is
        // non-null.
        jsonObject.put("count", count);
        return jsonObject;
    }
}
