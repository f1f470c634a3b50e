package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A notice of the step counter (activity news).
 */
public class NoticeInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String title;
    public String content;
    public String url;
    /** ONLINE while the notice is shown. */
    public String status;
    /** The object as the server sent it; serialize gives it back. */
    private String json;

    /** Null for a null or empty string. */
    public static NoticeInfo deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            NoticeInfo obj = new NoticeInfo();
            obj.json = value;
            obj.title = json.isNull("title") ? null : json.optString("title", null);
            obj.content = json.isNull("content") ? null : json.optString("content", null);
            obj.url = json.isNull("url") ? null : json.optString("url", null);
            obj.status = json.isNull("status") ? null : json.optString("status", null);
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    public static NoticeInfo deserialize(JSONObject object) throws JSONException {
        return object == null ? null : deserialize(object.toString());
    }

    public JSONObject serialize() throws JSONException {
        return new JSONObject(json == null ? "{}" : json);
    }
}
