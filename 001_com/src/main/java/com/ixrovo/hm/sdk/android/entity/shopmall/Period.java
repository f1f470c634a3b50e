/*
 * Holds a start and end time as free-form strings and converts them to and from JSON, with both
 * keys optional in either direction.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

public class Period {
    /**
     * 开始段
     */
    public String startTime;

    /**
     * 结束段
     */
    public String endTime;

    public static Period deserialize(String str) throws JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    /**
     * {} and JSON null give null; an object holding only other keys gives a Period whose two
     * fields are both null.
     */
    public static Period deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        Period obj = new Period();
        if (!json.isNull("startTime")) {
            obj.startTime = json.optString("startTime", null);
        }
        if (!json.isNull("endTime")) {
            obj.endTime = json.optString("endTime", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Null fields are omitted, so a Period with neither time set serializes to {}, which
        // deserialize turns back into null instead of an empty Period.
        if (null != startTime)
            json.put("startTime", startTime);
        if (null != endTime)
            json.put("endTime", endTime);

        return json;
    }
}
