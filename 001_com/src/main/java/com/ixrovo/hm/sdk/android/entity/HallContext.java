/*
 * Carries a service-time flag and its description text, converting them to and from JSON through
 * the string parser, the JSONObject reader and serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class HallContext {
    /**
     * 是否在服务时间内
     */
    public boolean isInService;

    /**
     * 服务时间描述
     */
    public String desText;

    /**
     * Null or empty text returns null before any parsing.
     */
    public static HallContext deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;

        return deserialize(new JSONObject(json));
    }

    /**
     * No keys gives null, and a missing isInService throws JSONException.
     */
    public static HallContext deserialize(JSONObject jo) throws JSONException {
        if (jo == null || jo == JSONObject.NULL || jo.length() <= 0)
            return null;
        HallContext result = new HallContext();

        result.isInService = jo.getBoolean("isInService");
        // A missing or JSON-null desText stays null.
        if (!jo.isNull("desText"))
            result.desText = jo.optString("desText", null);
        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("isInService", isInService);
        // A null description is left out, while isInService is always written.
        if (desText != null)
            jo.put("desText", desText);
        return jo;
    }
}
