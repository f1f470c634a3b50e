/*
 * Maps one element of a multi template's subList into plain string fields. Every missing key
 * becomes an empty string.
 */
package com.ixrovo.modulemessage.message.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgTemplateSub {

    public String summary;
    public String imageKey;
    public String action;
    public String event;
    public String extra;

    /**
     * Returns null for a null, JSON null or empty object. Otherwise it cannot throw, despite the
     * declared JSONException, because every read uses optString.
     */
    public static MsgTemplateSub deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }
        MsgTemplateSub subSub = new MsgTemplateSub();
        subSub.summary = jsonObject.optString("summary");
        // The JSON key is imgKey, but the field is named imageKey.
        subSub.imageKey = jsonObject.optString("imgKey");
        subSub.action = jsonObject.optString("action");
        subSub.event = jsonObject.optString("event");
        subSub.extra = jsonObject.optString("extra");
        return subSub;
    }

}
