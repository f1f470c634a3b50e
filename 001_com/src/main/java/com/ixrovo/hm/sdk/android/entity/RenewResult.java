/*
 * Pairs a success flag with a nested CheckResult and converts both to and from JSON, delegating
 * the nested object to CheckResult.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RenewResult {
    public boolean isSuccess;
    public CheckResult checkResult;

    public static RenewResult deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return RenewResult.deserialize(json);
    }

    public static RenewResult deserialize(JSONObject json) throws JSONException {
        RenewResult result = null;
        // Null is returned for null, for JSONObject.NULL, or when length() is zero or less.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return result;
        result = new RenewResult();
        // optBoolean gives false when "isSuccess" is missing.
        result.isSuccess = json.optBoolean("isSuccess");
        // optJSONObject returns null when "checkResult" is missing or not an object, and that null
        // is passed on to CheckResult.deserialize.
        result.checkResult = CheckResult.deserialize(json.optJSONObject("checkResult"));
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // isSuccess is always written, so the output is never empty and passes the length() check
        // on reading.
        json.put("isSuccess", this.isSuccess);
        if (this.checkResult != null) {
            json.put("checkResult", this.checkResult.serialize());
        }
        return json;
    }
}
