package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An office hour of a doctor.
 */
public class DoctorSchedule implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static DoctorSchedule deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(value);
        DoctorSchedule obj = new DoctorSchedule();
        obj.json = value;

        return obj;
    }

    public static DoctorSchedule deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
