package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user info collected by the guide pages, sent to the server.
 */
public class UserGuideInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String code;
    public UserInfomation userInfomation;

    /** Null for a null or empty string. */
    public static UserGuideInfo deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static UserGuideInfo deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserGuideInfo obj = new UserGuideInfo();
        if (!json.isNull("code")) {
            obj.code = json.optString("code", null);
        }
        obj.userInfomation = UserInfomation.deserialize(json.optJSONObject("userInfomation"));
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (code != null) {
            json.put("code", code);
        }
        if (userInfomation != null) {
            json.put("userInfomation", userInfomation.serialize());
        }
        return json;
    }
}
