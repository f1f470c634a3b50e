package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts (QQ, Weibo, ...) bound to the user.
 */
public class UserBindInfoResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static UserBindInfoResult deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            UserBindInfoResult obj = new UserBindInfoResult();
            obj.json = value;

            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static UserBindInfoResult deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
