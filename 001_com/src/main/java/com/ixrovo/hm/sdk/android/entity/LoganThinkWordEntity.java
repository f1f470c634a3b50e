package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A suggested search word.
 */
public class LoganThinkWordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String content;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static LoganThinkWordEntity deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            LoganThinkWordEntity obj = new LoganThinkWordEntity();
            obj.json = value;
            obj.content = json.isNull("content") ? null : json.optString("content", null);
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static LoganThinkWordEntity deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
