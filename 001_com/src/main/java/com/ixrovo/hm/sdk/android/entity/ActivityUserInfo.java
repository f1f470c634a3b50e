/*
 * Holds one user's id, photo URL and nick, and converts between a JSONObject and these fields in
 * both directions. An empty object still yields an instance with userId 0 and null strings.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityUserInfo implements Serializable {
    /**
     * Fixed stream version for Java serialization. Changing it makes instances serialized earlier
     * fail to load.
     */
    private static final long serialVersionUID = -2948632968498494853L;


    public long userId;

    public String photoUrl;

    public String nick;


    public ActivityUserInfo() {
    }

    public static ActivityUserInfo deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    public static ActivityUserInfo deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL) {
            return null;
        }

        ActivityUserInfo object = new ActivityUserInfo();
        object.userId = jsonObject.optLong("userId");

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // leaves the field null.
        if (!jsonObject.isNull("photoUrl")) {
            object.photoUrl = jsonObject.optString("photoUrl", null);
        }

        if (!jsonObject.isNull("nick")) {
            object.nick = jsonObject.optString("nick", null);
        }

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userId", userId);
        // Null strings are left out rather than written as JSON null, so a serialize/deserialize
        // round trip keeps them null.
        if (photoUrl != null) {
            jsonObject.put("photoUrl", (Object) photoUrl);
        }

        if (nick != null) {
            jsonObject.put("nick", (Object) nick);
        }

        return jsonObject;
    }
}
