package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The address a prize of a health gold exchange goes to.
 */
public class PromotionAddress implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static PromotionAddress deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            PromotionAddress obj = new PromotionAddress();
            obj.json = value;

            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static PromotionAddress deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
