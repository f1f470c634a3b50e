package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A medicine of a prescription with its picture.
 */
public class Medicine implements Serializable {

    private static final long serialVersionUID = 1L;

    public String name;
    public String imgSrc;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static Medicine deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            Medicine obj = new Medicine();
            obj.json = value;
            obj.name = json.isNull("name") ? null : json.optString("name", null);
            obj.imgSrc = json.isNull("imgSrc") ? null : json.optString("imgSrc", null);
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static Medicine deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
