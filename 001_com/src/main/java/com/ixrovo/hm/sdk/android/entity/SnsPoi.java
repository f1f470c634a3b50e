package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A place near the user that a subject can be tagged with.
 */
public class SnsPoi implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public boolean isChecked;
    public boolean isDefault;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static SnsPoi deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            SnsPoi obj = new SnsPoi();
            obj.json = value;
            obj.name = json.isNull("name") ? null : json.optString("name", null);
            obj.isChecked = json.optBoolean("isChecked");
            obj.isDefault = json.optBoolean("isDefault");
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static SnsPoi deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }

    public SnsPoi() {
    }
}
