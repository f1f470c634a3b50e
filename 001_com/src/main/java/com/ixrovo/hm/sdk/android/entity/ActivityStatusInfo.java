/*
 * Holds an activation flag and an optional link URL, converting them to and from JSON. deserialize
 * gives null for null text, empty text or an object with no keys. A missing or null "linkUrl"
 * leaves the field null and serialize then omits the key, while "isOnActivate" is always written.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityStatusInfo implements Serializable{

    private static final long serialVersionUID = -1454299015800354214L;

    public boolean isOnActivate;
    public String linkUrl;

    public static ActivityStatusInfo deserialize(String content) throws JSONException {
        return content != null && !content.isEmpty() ? deserialize(new JSONObject(content)) : null;
    }

    public static ActivityStatusInfo deserialize(JSONObject jsonObject) throws JSONException {
        ActivityStatusInfo activityStatusInfo = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            activityStatusInfo = new ActivityStatusInfo();
            // optBoolean gives false when the key is missing or its value cannot be read as a
            // boolean.
            activityStatusInfo.isOnActivate = jsonObject.optBoolean("isOnActivate");
            // isNull is true for both a missing key and a JSON null, so either case leaves linkUrl
            // null instead of passing the value to optString.
            if (!jsonObject.isNull("linkUrl")) {
                activityStatusInfo.linkUrl = jsonObject.optString("linkUrl", null);
            }
        }
        return activityStatusInfo;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isOnActivate", isOnActivate);
        if (linkUrl != null) {
            jsonObject.put("linkUrl", linkUrl);
        }
        return jsonObject;
    }

}
