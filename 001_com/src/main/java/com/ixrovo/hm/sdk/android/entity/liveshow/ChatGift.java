package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.b.b_2;
import org.b.c_2;

/**
 * 礼物详情
 */
public class ChatGift {

    public long presentId;  // 礼物编号
    public String presentName; // 礼物名称
    public String presentImgKey; // 礼物图片url
    public int animationType;   // 美女红包动画
    public int presentCount;    // 数量
    public int repeatCount; // 连击数

    /**
     * Returns null for a null or empty string. Parse failures are thrown as b_2.
     */
    public static ChatGift deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the guard fails, so an empty object yields null rather than a zeroed
     * ChatGift.
     */
    public static ChatGift deserialize(c_2 jsonObject) throws b_2 {
        ChatGift objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new ChatGift();
            objectInstance.presentId = jsonObject.optLong("presentId");

            // presentName and presentImgKey stay null unless this check passes. They are never
            // defaulted to an empty string.
            if (!jsonObject.isNull("presentName")) {
                objectInstance.presentName = jsonObject.optString("presentName", null);
            }

            if (!jsonObject.isNull("presentImgKey")) {
                objectInstance.presentImgKey = jsonObject.optString("presentImgKey", null);
            }

            objectInstance.animationType = jsonObject.optInt("animationType");
            objectInstance.presentCount = jsonObject.optInt("presentCount");
            objectInstance.repeatCount = jsonObject.optInt("repeatCount");
        }
        return objectInstance;
    }

    /**
     * Null strings are omitted rather than written, which keeps the output symmetric with
     * deserialize.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("presentId", this.presentId);

        if (this.presentName != null) {
            jsonObject.a("presentName", (Object) this.presentName);
        }

        if (this.presentImgKey != null) {
            jsonObject.a("presentImgKey", (Object) this.presentImgKey);
        }

        jsonObject.b("animationType", this.animationType);
        jsonObject.b("presentCount", this.presentCount);
        jsonObject.b("repeatCount", this.repeatCount);

        return jsonObject;
    }
}
