/*
 * Maps an error record, a required integer code and an optional message string, to and from JSON.
 * It is the nested object that VoucherBindVOResult reads.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherErrorCode {
    public int errorCode;
    public String errorMsg;

    public static VoucherErrorCode deserialize(String json) throws JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static VoucherErrorCode deserialize(JSONObject json) throws JSONException {
        // Null, JSON null or {} gives null, so an empty error object is treated as no error object
        // at all.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        VoucherErrorCode voucherErrorCode = new VoucherErrorCode();
        // A non-empty object without a numeric "errorCode" throws JSONException.
        voucherErrorCode.errorCode = json.getInt("errorCode");
        if (!json.isNull("errorMsg")) {
            voucherErrorCode.errorMsg = json.optString("errorMsg", null);
        }
        return voucherErrorCode;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("errorCode", errorCode);
        if (errorMsg != null) {
            json.put("errorMsg", errorMsg);
        }
        return json;
    }

}
