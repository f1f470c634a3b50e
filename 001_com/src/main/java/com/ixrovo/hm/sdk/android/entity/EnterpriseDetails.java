package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.b.b_2;
import org.b.c_2;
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
    public static EnterpriseDetails deserialize(String value) throws b_2 {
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
            throw new b_2(e.getMessage());
        }
    }

    public static EnterpriseDetails deserialize(c_2 object) throws b_2 {
        return object == null ? null : deserialize(object.toString());
    }

    public c_2 serialize() throws b_2 {
        return new c_2(json == null ? "{}" : json);
    }
}
