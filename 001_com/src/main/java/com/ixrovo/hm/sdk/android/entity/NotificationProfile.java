package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push notification of the user's message center, read from the server's JSON (the message
 * module's NotificationProfile, with the SDK's deserialize).
 */
public class NotificationProfile extends com.ixrovo.modulemessage.message.entity.NotificationProfile {

    private static final long serialVersionUID = 1L;

    /** Null for a null or empty string. */
    public static NotificationProfile deserialize(String value) throws b_2 {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            NotificationProfile obj = new NotificationProfile();
            obj.mid = json.optLong("mid");
            obj.gmtCreated = json.optLong("gmtCreated");
            obj.action = json.optInt("action");
            obj.dat = json.optString("dat", null);
            obj.isRead = json.optInt("isRead");
            obj.ticker = json.optString("ticker", null);
            obj.tit = json.optString("tit", null);
            obj.content = json.optString("content", null);
            obj.imgUrl = json.optString("imgUrl", null);
            obj.extendValue = json.optString("extendValue", null);
            obj.extendValueFirst = json.optString("extendValueFirst", null);
            obj.extendValueSecond = json.optString("extendValueSecond", null);
            obj.jumpUrl = json.optString("jumpUrl", null);
            obj.extParams = json.optString("extParams", null);
            obj.channel = json.optString("channel", null);
            obj.sound = json.optString("sound", null);
            obj.badge = json.optInt("badge");
            obj.notifType = json.optInt("notifType");
            obj.style = json.optString("style", null);
            obj.planes = json.optInt("planes");
            obj.extra = json.optString("extra", null);
            return obj;
        } catch (JSONException e) {
            throw new b_2(e.getMessage());
        }
    }
}
