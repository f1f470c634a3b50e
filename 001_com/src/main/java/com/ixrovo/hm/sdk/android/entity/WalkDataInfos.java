package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's step days from the server with the running step activity (text before and after the prize, prize money) and the total distance.
 */
public class WalkDataInfos implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<WalkDataInfo> walkDataInfos;
    public String activityPrefix;
    public String activitySuffix;
    public double money;
    public double totalDistance;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static WalkDataInfos deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            WalkDataInfos obj = new WalkDataInfos();
            obj.json = value;
            JSONArray array = json.optJSONArray("walkDataInfos");
            if (array != null) {
                obj.walkDataInfos = new ArrayList<WalkDataInfo>();
                for (int i = 0; i < array.length(); i++) {
                    obj.walkDataInfos.add(WalkDataInfo.deserialize(array.optJSONObject(i).toString()));
                }
            }
            obj.activityPrefix = json.isNull("activityPrefix") ? null : json.optString("activityPrefix", null);
            obj.activitySuffix = json.isNull("activitySuffix") ? null : json.optString("activitySuffix", null);
            obj.money = json.optDouble("money");
            obj.totalDistance = json.optDouble("totalDistance");
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static WalkDataInfos deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
