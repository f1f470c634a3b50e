/*
 * Carries a call outcome, made of a success flag, an integer code and an optional message, and
 * converts it to and from JSON.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回结果
 */

public class Result {
    /**
     * 是否成功
     */
    public boolean success;

    /**
     * Code码
     */
    public int code;

    /**
     * 消息
     */
    public String message;

    public static Result deserialize(String str) throws JSONException {
        if (str == null || str.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(str));
    }

    public static Result deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        Result obj = new Result();
        // success and code are required; a missing key or a value of the wrong type throws
        // JSONException, while message may be absent or null.
        obj.success = json.getBoolean("success");
        obj.code = json.getInt("code");
        if (!json.isNull("message")) {
            obj.message = json.optString("message", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // success and code are always written, so the output always has at least two keys and
        // reparses to a non-null Result.
        json.put("success", success);
        json.put("code", code);
        if (null != message)
            json.put("message", message);

        return json;
    }
}
