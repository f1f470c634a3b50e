/*
 * Holds a searchPage string and a content string, and converts them to and from a flat JSON object
 * with the same keys. LoganSearchTipEntityList uses it for each element of its "value" array.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoganSearchTipEntity implements Serializable {

    private static final long serialVersionUID = 8179103535775658114L;
    public String searchPage;
    public String content;

    /**
     * Null or empty text returns null. Other text must parse as a JSON object, or JSONException is
     * thrown.
     */
    public static LoganSearchTipEntity deserialize(String json) throws JSONException {
        if (json != null && !json.isEmpty()) {
            return deserialize(new JSONObject(json));
        } else {
            return null;
        }
    }

    /**
     * Returns null unless json is non-null, is not JSONObject.NULL and has length() above zero. Each field is set
     * only when isNull() is false for its key.
     */
    public static LoganSearchTipEntity deserialize(JSONObject json) throws JSONException {
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            LoganSearchTipEntity result = new LoganSearchTipEntity();
            if (!json.isNull("searchPage")) {
                result.searchPage = json.optString("searchPage", null);
            }
            if (!json.isNull("content")) {
                result.content = json.optString("content", null);
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * With both fields null the output is {}, which deserialize turns into null rather than into
     * an empty instance.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject result = new JSONObject();
        if (searchPage != null) {
            result.put("searchPage", (Object) searchPage);
        }
        if (content != null) {
            result.put("content", (Object) content);
        }
        return result;
    }
}
