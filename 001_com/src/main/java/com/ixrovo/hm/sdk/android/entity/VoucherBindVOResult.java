/*
 * Holds the outcome of a voucher bind, a required success flag and an optional nested
 * VoucherErrorCode object, and converts both to and from JSON.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherBindVOResult {
    public boolean success;
    public VoucherErrorCode errorCode;

    public static VoucherBindVOResult deserialize(String json) throws JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static VoucherBindVOResult deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        VoucherBindVOResult voucherBindVOResult = new VoucherBindVOResult();
        // getBoolean throws JSONException when "success" is absent.
        voucherBindVOResult.success = json.getBoolean("success");
        // optJSONObject yields null for a missing or non-object "errorCode".
        // VoucherErrorCode.deserialize turns that null, or an empty {}, into a null field.
        voucherBindVOResult.errorCode = VoucherErrorCode.deserialize(json.optJSONObject("errorCode"));
        return voucherBindVOResult;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("success", success);
        if (errorCode != null) {
            json.put("errorCode", errorCode.serialize());
        }
        return json;
    }

}
