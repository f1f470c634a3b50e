/*
 * Converts a recommendation page, two optional strings and three longs, to and from org.json
 * objects.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendPage implements Serializable {
    private static final long serialVersionUID = 5201319220507083202L;

    public long id;
    public String imgUrl;
    public String content;
    public long startTime;
    public long endTime;

    public static RecommendPage deserialize (String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    public static RecommendPage deserialize(JSONObject jsonObject) throws JSONException {
        // Null and {} give null; any other object gives an instance even if it holds none of these
        // keys.
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        RecommendPage obj = new RecommendPage();
        // optLong returns 0 for a missing or non-numeric key, so an absent id, startTime or
        // endTime reads as 0.
        obj.id = jsonObject.optLong("id");
        if (!jsonObject.isNull("imgUrl")) {
            obj.imgUrl = jsonObject.optString("imgUrl", null);
        }
        if (!jsonObject.isNull("content")) {
            obj.content = jsonObject.optString("content", null);
        }
        obj.startTime = jsonObject.optLong("startTime");
        obj.endTime = jsonObject.optLong("endTime");

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // The longs are always written, so a page read with missing times comes back out with
        // explicit zeros: {"id":1} serializes as {"id":1,"startTime":0,"endTime":0}.
        jsonObject.put("id", id);
        if (imgUrl != null) {
            jsonObject.put("imgUrl", imgUrl);
        }
        if (content != null) {
            jsonObject.put("content", content);
        }
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        return jsonObject;
    }
}
