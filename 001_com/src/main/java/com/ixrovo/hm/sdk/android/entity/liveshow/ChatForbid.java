package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payload for a chat mute or unmute event. The numeric codes follow the field comments; nothing
 * here checks their range.
 */
public class ChatForbid {

    public long actionType;// 数字，1禁言，2解禁
    public long groupId;   // 群组ID
    public String message; // 备注信息
    public long operatorId;// 操作人ID，操作人为系统则为0
    public String operatorName;// 操作人姓名
    public long receiverId;// 接受人ID，全体禁言receiverId = 0
    public String receiverName;    // 接受人姓名，全体禁言时用"全体成员"填充
    public int type;    // 数字，1全体禁言，2单个禁言
    public long duration;   // 禁言时长 单位：秒

    /**
     * Returns null for a null or empty string, without parsing. Otherwise it parses the text and
     * hands off to the object overload, so parse errors surface as JSONException.
     */
    public static ChatForbid deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the object is non-null, is not JSONObject.NULL and has length() greater than 0. Callers
     * must handle null before reading fields.
     */
    public static ChatForbid deserialize(JSONObject jsonObject) throws JSONException {
        ChatForbid objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new ChatForbid();
            objectInstance.actionType = jsonObject.optLong("actionType");
            objectInstance.groupId = jsonObject.optLong("groupId");

            // The string is read only when this check fails. Otherwise message stays null, and
            // serialize then omits the key.
            if (!jsonObject.isNull("message")) {
                objectInstance.message = jsonObject.optString("message", null);
            }

            objectInstance.operatorId = jsonObject.optLong("operatorId");

            if (!jsonObject.isNull("operatorName")) {
                objectInstance.operatorName = jsonObject.optString("operatorName", null);
            }

            objectInstance.receiverId = jsonObject.optLong("receiverId");

            if (!jsonObject.isNull("receiverName")) {
                objectInstance.receiverName = jsonObject.optString("receiverName", null);
            }

            // type is read as an int, while actionType, the other code, is read as a long.
            objectInstance.type = jsonObject.optInt("type");
            objectInstance.duration = jsonObject.optLong("duration");
        }
        return objectInstance;
    }

    /**
     * Numeric fields are always written, even when zero. Null strings are left out, so
     * deserializing the output leaves them null again.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("actionType", this.actionType);
        jsonObject.put("groupId", this.groupId);

        if (this.message != null) {
            jsonObject.put("message", (Object) this.message);
        }

        jsonObject.put("operatorId", this.operatorId);

        if (this.operatorName != null) {
            jsonObject.put("operatorName", (Object) this.operatorName);
        }

        jsonObject.put("receiverId", this.receiverId);

        if (this.receiverName != null) {
            jsonObject.put("receiverName", (Object) this.receiverName);
        }

        jsonObject.put("type", this.type);
        jsonObject.put("duration", this.duration);

        return jsonObject;
    }
}
