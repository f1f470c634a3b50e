package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.b.JsonException;
import org.b.JsonObject;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subject of the health circle with its author and counts, as the server sends it.
 */
public class SnsSubjectDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static SnsSubjectDetail deserialize(String value) throws JsonException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            SnsSubjectDetail obj = new SnsSubjectDetail();
            obj.json = value;

            return obj;
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public static SnsSubjectDetail deserialize(JsonObject object) throws JsonException {
        return object == null ? null : deserialize(object.toString());
    }

    public JsonObject serialize() throws JsonException {
        return new JsonObject(json == null ? "{}" : json);
    }

    /** The same, from the c_2 of another JSON library. */
    public static SnsSubjectDetail deserialize(org.b.c_2 object) throws org.json.JSONException {
        return object == null ? null : deserialize(object.toString());
    }
}
