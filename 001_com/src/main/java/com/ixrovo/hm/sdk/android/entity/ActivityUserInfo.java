package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * userId is always present in serialized output; photoUrl and nick appear only when non-null.
 */
public class ActivityUserInfo implements Serializable {
    private static final long serialVersionUID = -2948632968498494853L;


    public long userId;

    public String photoUrl;

    public String nick;


    public ActivityUserInfo() {
    }

    public static ActivityUserInfo deserialize(String jsonString) throws b_2 {
        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    public static ActivityUserInfo deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a) {
            return null;
        }

        ActivityUserInfo object = new ActivityUserInfo();
        object.userId = jsonObject.optLong("userId");

        // The string is read only when the j check on the key returns false; otherwise the field
        // stays null.
        if (!jsonObject.isNull("photoUrl")) {
            object.photoUrl = jsonObject.optString("photoUrl", null);
        }

        if (!jsonObject.isNull("nick")) {
            object.nick = jsonObject.optString("nick", null);
        }

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        // userId is written unconditionally, so an unset id goes out as 0.
        jsonObject.b("userId", userId);
        if (photoUrl != null) {
            jsonObject.a("photoUrl", (Object) photoUrl);
        }

        if (nick != null) {
            jsonObject.a("nick", (Object) nick);
        }

        return jsonObject;
    }
}
