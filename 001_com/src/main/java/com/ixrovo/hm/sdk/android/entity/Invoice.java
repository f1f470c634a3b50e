package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The invoice wanted with an order (title and kind).
 */
public class Invoice implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String type;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static Invoice deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            Invoice obj = new Invoice();
            obj.json = value;
            obj.title = json.isNull("title") ? null : json.optString("title", null);
            obj.type = json.isNull("type") ? null : json.optString("type", null);
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static Invoice deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
