/*
 * Pairs one SnsCircleInfo with a long totalDiscussNum and converts the pair to and from JSON,
 * handing the nested object to SnsCircleInfo's deserialize and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SnsCircleDetail {
    public SnsCircleInfo circleInfo;
    public long totalDiscussNum;

    public static SnsCircleDetail deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsCircleDetail deserialize(JSONObject jobj) throws JSONException {
        SnsCircleDetail obj = null;
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleDetail();
            // A missing or non-object circleInfo leaves the field null; SnsCircleInfo.deserialize
            // also returns null for {}.
            obj.circleInfo = SnsCircleInfo.deserialize(jobj.optJSONObject("circleInfo"));
            obj.totalDiscussNum = jobj.optLong("totalDiscussNum");
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        if (circleInfo != null)
            jobj.put("circleInfo", circleInfo.serialize());
        // Always written; a missing value was read as 0 by optLong.
        jobj.put("totalDiscussNum", totalDiscussNum);

        return jobj;
    }
}
