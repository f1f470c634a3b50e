package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A tag doctors are grouped by.
 */
public class DoctorTag implements Serializable {

    private static final long serialVersionUID = 1L;

    public long tagId;
    public String tagName;
    public String tagType;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static DoctorTag deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            DoctorTag obj = new DoctorTag();
            obj.json = value;
            obj.tagId = json.optLong("tagId");
            obj.tagName = json.isNull("tagName") ? null : json.optString("tagName", null);
            obj.tagType = json.isNull("tagType") ? null : json.optString("tagType", null);
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static DoctorTag deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
