package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification of the user's message center, read from the server's JSON (the message
 * module's NotificationProfile, with the SDK's deserialize).
 */
public class NotificationProfile extends com.ixrovo.modulemessage.message.entity.NotificationProfile {

    private static final long serialVersionUID = 1L;

    /** Null for a null or empty string. */
    public static NotificationProfile deserialize(String value) throws JSONException {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            NotificationProfile obj = new NotificationProfile();
            obj.mid = json.optLong("mid");
            obj.gmtCreated = json.optLong("gmtCreated");
            obj.action = json.optInt("action");
            obj.dat = optStringOrNull(json, "dat");
            obj.isRead = json.optInt("isRead");
            obj.ticker = optStringOrNull(json, "ticker");
            obj.tit = optStringOrNull(json, "tit");
            obj.content = optStringOrNull(json, "content");
            obj.imgUrl = optStringOrNull(json, "imgUrl");
            obj.extendValue = optStringOrNull(json, "extendValue");
            obj.extendValueFirst = optStringOrNull(json, "extendValueFirst");
            obj.extendValueSecond = optStringOrNull(json, "extendValueSecond");
            obj.jumpUrl = optStringOrNull(json, "jumpUrl");
            obj.extParams = optStringOrNull(json, "extParams");
            obj.channel = optStringOrNull(json, "channel");
            obj.sound = optStringOrNull(json, "sound");
            obj.badge = json.optInt("badge");
            obj.notifType = json.optInt("notifType");
            obj.style = optStringOrNull(json, "style");
            obj.planes = json.optInt("planes");
            obj.extra = optStringOrNull(json, "extra");
            return obj;
        } catch (JSONException e) {
            throw new JSONException(e.getMessage());
        }
    }

    private static String optStringOrNull(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }
}
