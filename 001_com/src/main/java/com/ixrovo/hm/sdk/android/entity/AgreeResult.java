/*
 * Wraps a success flag and a nested CheckResult. deserialize builds the nested value through
 * CheckResult.deserialize, and serialize goes through CheckResult.serialize, so both classes must
 * agree on the nested JSON shape.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the list holders above, an empty string or an object with length() <= 0 yields null rather
 * than an empty instance.
 */
public class AgreeResult {


    public boolean isSuccess;

    public CheckResult checkResult;


    public AgreeResult() {
    }

    public static AgreeResult deserialize(String jsonString) throws JSONException {
        // The guard keeps an empty string from reaching the JSONObject constructor, which would
        // throw.
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    public static AgreeResult deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        AgreeResult object = new AgreeResult();
        object.isSuccess = jsonObject.optBoolean("isSuccess");

        // optJSONObject gives null when checkResult is missing or not an object, and that null is
        // still passed to CheckResult.deserialize.
        JSONObject jsonObject0 = jsonObject.optJSONObject("checkResult");
        object.checkResult = CheckResult.deserialize(jsonObject0);

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isSuccess", isSuccess);
        // A null checkResult is left out of the output rather than written as JSON null.
        if (checkResult != null) {
            JSONObject jsonObject0 = checkResult.serialize();
            jsonObject.put("checkResult", jsonObject0);
        }

        return jsonObject;
    }
}
