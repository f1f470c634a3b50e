package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An enterprise the user belongs to: its logo and its page.
 */
public class EnterpriseDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    public String logo;
    public String jumpUrl;
    /** The enterprise's splash picture. */
    public String splashPic;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static EnterpriseDetails deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            EnterpriseDetails obj = new EnterpriseDetails();
            obj.json = value;
            obj.logo = json.isNull("logo") ? null : json.optString("logo", null);
            obj.jumpUrl = json.isNull("jumpUrl") ? null : json.optString("jumpUrl", null);
            obj.splashPic = json.isNull("splashPic") ? null : json.optString("splashPic", null);
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static EnterpriseDetails deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
