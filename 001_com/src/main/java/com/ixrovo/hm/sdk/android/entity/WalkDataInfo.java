package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The steps of one day: count, target, distance (m), calories and time walked.
 */
public class WalkDataInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String walkDate;
    public int stepCount;
    public int targetStepCount;
    public double distance;
    public double calories;
    public long walkTime;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static WalkDataInfo deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            WalkDataInfo obj = new WalkDataInfo();
            obj.json = value;
            obj.walkDate = json.isNull("walkDate") ? null : json.optString("walkDate", null);
            obj.stepCount = json.optInt("stepCount");
            obj.targetStepCount = json.optInt("targetStepCount");
            obj.distance = json.optDouble("distance");
            obj.calories = json.optDouble("calories");
            obj.walkTime = json.optLong("walkTime");
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static WalkDataInfo deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
