/*
 * Maps one gift entry between JSON and public fields. deserialize reads each key with a default,
 * so missing numeric keys become 0 and missing or null string keys stay null, and serialize writes
 * the fields back under the same key names. The string overload only parses and hands off to the
 * object overload, where all field mapping happens.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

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
     * Returns null for a null or empty string. Parse failures are thrown as JSONException.
     */
    public static ChatGift deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null for null, JSONObject.NULL or an empty object, so "{}" yields null rather than
     * an all-zero gift. Any other object gives an instance, even if none of the expected keys
     * exist.
     */
    public static ChatGift deserialize(JSONObject jsonObject) throws JSONException {
        ChatGift objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new ChatGift();
            objectInstance.presentId = jsonObject.optLong("presentId");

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
     * The three counts are always written, even when 0, while a null presentName or presentImgKey
     * is left out, so deserializing the output restores them as null.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("presentId", this.presentId);

        if (this.presentName != null) {
            jsonObject.put("presentName", (Object) this.presentName);
        }

        if (this.presentImgKey != null) {
            jsonObject.put("presentImgKey", (Object) this.presentImgKey);
        }

        jsonObject.put("animationType", this.animationType);
        jsonObject.put("presentCount", this.presentCount);
        jsonObject.put("repeatCount", this.repeatCount);

        return jsonObject;
    }
}
