package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.JsonArray;
import org.b.JsonException;
import org.b.JsonObject;

/**
 * A page of activities together with a count read from the same response.
 */
public class ActivityList {
    public List<ActivityInfo> activity;
    public int count;

    /**
     * Null text goes straight to the JsonObject constructor; there is no empty-string shortcut.
     */
    public static ActivityList deserialize(String content) throws JsonException {
        JsonObject jsonObject = new JsonObject(content);
        return deserialize(jsonObject);
    }

    public static ActivityList deserialize(JsonObject jsonObject) throws JsonException {
        ActivityList activityList = null;
        // An empty object still yields an instance, with a null activity list and count 0.
        if (jsonObject != null && jsonObject != JsonObject.NULL) {
            activityList = new ActivityList();
            JsonArray jsonArray = jsonObject.optJSONArray("activity");
            if (jsonArray != null) {
                int size = jsonArray.length();
                activityList.activity = new ArrayList<ActivityInfo>(size);
                for (int i = 0; i < size; i++) {
                    JsonObject tempJsonObject = jsonArray.optJSONObject(i);
                    // Non-object elements are skipped, but empty objects are kept and become
                    // default ActivityInfo entries.
                    if (tempJsonObject != null && tempJsonObject != JsonObject.NULL) {
                        activityList.activity.add(ActivityInfo.deserialize(tempJsonObject));
                    }
                }
            }
            // A missing count reads as 0 and is not derived from the list size.
            activityList.count = jsonObject.optInt("count");
        }
        return activityList;
    }

    public JsonObject serialize() throws JsonException {
        JsonObject jsonObject = new JsonObject();
        if (activity != null) {
            JsonArray jsonArray = new JsonArray();
            for (ActivityInfo tempObject : activity) {
                if (tempObject != null) {
                    jsonArray.put(tempObject.serialize());
                }
            }
            jsonObject.put("activity", jsonArray);
        }
        jsonObject.put("count", count);
        return jsonObject;
    }
}
