/*
 * Converts an integer evaluation and a text rate to and from a JSON object. The rate is written
 * only when non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceEvaluateInfo {
    public int evaluate;
    public String rate;

    public static ServiceEvaluateInfo deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return ServiceEvaluateInfo.deserialize(json);
    }

    public static ServiceEvaluateInfo deserialize(JSONObject json) throws JSONException {
        ServiceEvaluateInfo info = null;
        // Null is returned for null, for JSONObject.NULL, or when length() is zero or less.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return info;
        info = new ServiceEvaluateInfo();
        // optInt gives 0 when "evaluate" is missing or not numeric.
        info.evaluate = json.optInt("evaluate");
        // rate stays null when json.isNull("rate") is true.
        if (!json.isNull("rate")) {
            info.rate = json.optString("rate", null);
        }
        return info;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("evaluate", this.evaluate);
        // evaluate has already been written at this point, so even with rate null the result is
        // not empty and reads back as an instance. Example: evaluate 4 and rate null give
        // {"evaluate":4}.
        if (this.rate == null) return json;
        json.put("rate", (Object)this.rate);
        return json;
    }
}
