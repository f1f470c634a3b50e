/*
 * Common API result holding two success flags, an error code and two messages, converted to and
 * from org.json objects; getErrorMessage picks the text to show.
 */
package com.ixrovo.hm.sdk.android.entity;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.mobileapi.netcode.ApiErrorMessage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult implements Serializable {

    private static final long serialVersionUID = 2201140163730585551L;

    public boolean isSuccess;
    public boolean success;
    public int errorCode;
    public String errorMessage;
    public String descErrorMessage;

    /**
     * Prefers descErrorMessage, then errorMessage. Only when both are null or empty does it ask
     * ApiErrorMessage for text by errorCode. For example, descErrorMessage "" with errorMessage
     * "timeout" returns "timeout".
     */
    public String getErrorMessage(Context context) {
        if (TextUtils.isEmpty(this.descErrorMessage) && TextUtils.isEmpty(this.errorMessage))
            return ApiErrorMessage.getErrorMessage(context, errorCode);
        return !TextUtils.isEmpty(this.descErrorMessage) ? this.descErrorMessage : errorMessage;
    }

    public static BaseResult deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return BaseResult.deserialize(new JSONObject(json));
    }

    public static BaseResult deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        BaseResult obj = new BaseResult();
        // isSuccess and success are read independently, and each defaults to false when missing;
        // neither is derived from errorCode.
        obj.isSuccess = json.optBoolean("isSuccess");
        obj.success = json.optBoolean("success");
        obj.errorCode = json.optInt("errorCode");

        // Missing or JSON-null messages stay null, which getErrorMessage treats the same as empty.
        if (!json.isNull("errorMessage")) {
            obj.errorMessage = json.optString("errorMessage", null);
        }

        if (!json.isNull("descErrorMessage")) {
            obj.descErrorMessage = json.optString("descErrorMessage", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        // Both flags and errorCode are always written; messages are written only when non-null.
        json.put("isSuccess", this.isSuccess);
        json.put("success", this.success);
        json.put("errorCode", this.errorCode);

        if (this.errorMessage != null) {
            json.put("errorMessage", this.errorMessage);
        }

        if (this.descErrorMessage != null) {
            json.put("descErrorMessage", this.descErrorMessage);
        }

        return json;
    }
}
