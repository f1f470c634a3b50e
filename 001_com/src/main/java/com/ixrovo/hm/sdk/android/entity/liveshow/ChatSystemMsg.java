package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * System chat line. type selects the style listed in the field comment.
 */
public class ChatSystemMsg {

    public String message;
    public int type;    // //1助手 2黄色 3黑色 4 红色

    public static ChatSystemMsg deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null for an object failing the guard. A valid object with no message key keeps
     * message null.
     */
    public static ChatSystemMsg deserialize(c_2 jsonObject) throws b_2 {
        ChatSystemMsg objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new ChatSystemMsg();
            if (!jsonObject.isNull("message")) {
                objectInstance.message = jsonObject.optString("message", null);
            }

            objectInstance.type = jsonObject.optInt("type");
        }
        return objectInstance;
    }

    /**
     * type is always written. message is written only when non-null.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (this.message != null) {
            jsonObject.a("message", (Object) this.message);
        }

        jsonObject.b("type", this.type);

        return jsonObject;
    }
}
