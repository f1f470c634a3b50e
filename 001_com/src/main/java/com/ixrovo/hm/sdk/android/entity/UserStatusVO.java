/*
 * Converts a user id and an online-status string between JSON and a Serializable holder.
 * deserialize requires userId and treats the status as optional, and serialize writes the status
 * only when it is non-null.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserStatusVO implements Serializable {
    private static final long serialVersionUID = -5414483662886457133L;
    public long userId;
    public String userOnlineStatusEnums;

    public static UserStatusVO deserialize(String json) throws JSONException {
        // Null or empty text yields null without parsing. Any other text is parsed, and malformed
        // input throws JSONException.
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static UserStatusVO deserialize(JSONObject json) throws JSONException {
        // An empty object also yields null, so {} never produces an instance with userId 0.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        UserStatusVO userStatusVO = new UserStatusVO();
        userStatusVO.userId = json.getLong("userId");
        if (!json.isNull("userOnlineStatusEnums")) {
            userStatusVO.userOnlineStatusEnums = json.optString("userOnlineStatusEnums", null);
        }
        return userStatusVO;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("userId", userId);
        if (userOnlineStatusEnums != null) {
            json.put("userOnlineStatusEnums", userOnlineStatusEnums);
        }
        return json;
    }

}
