package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An icon of the "my services" module: title, icon and the page it opens.
 */
public class OCIconInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String icon;
    public String jumpUrl;

    /** Null for a null or empty string. */
    public static OCIconInfo deserialize(String value) throws JSONException {
        return (value == null || value.isEmpty()) ? null : deserialize(new JSONObject(value));
    }

    /** Null for null or an empty object. */
    public static OCIconInfo deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        OCIconInfo obj = new OCIconInfo();
        if (!json.isNull("title")) {
            obj.title = json.optString("title", null);
        }
        if (!json.isNull("icon")) {
            obj.icon = json.optString("icon", null);
        }
        if (!json.isNull("jumpUrl")) {
            obj.jumpUrl = json.optString("jumpUrl", null);
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (title != null) {
            json.put("title", title);
        }
        if (icon != null) {
            json.put("icon", icon);
        }
        if (jumpUrl != null) {
            json.put("jumpUrl", jumpUrl);
        }
        return json;
    }
}
