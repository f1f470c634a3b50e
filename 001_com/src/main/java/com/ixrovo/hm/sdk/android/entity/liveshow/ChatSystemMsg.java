/*
 * Converts a system chat message, made of text plus an int type, between JSON and fields. The
 * string deserialize parses and defers to the object one, and serialize writes the same two keys.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatSystemMsg {

    public String message;
    public int type;    // //1助手 2黄色 3黑色 4 红色

    public static ChatSystemMsg deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * A non-empty object that lacks both keys still returns an instance, with message null and
     * type 0.
     */
    public static ChatSystemMsg deserialize(JSONObject jsonObject) throws JSONException {
        ChatSystemMsg objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new ChatSystemMsg();
            if (!jsonObject.isNull("message")) {
                objectInstance.message = jsonObject.optString("message", null);
            }

            objectInstance.type = jsonObject.optInt("type");
        }
        return objectInstance;
    }

    /**
     * message is omitted when null, while type is written even when 0.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (this.message != null) {
            jsonObject.put("message", (Object) this.message);
        }

        jsonObject.put("type", this.type);

        return jsonObject;
    }
}
