/*
 * Maps the room-entry result between JSON and fields. deserialize reads each key with a default,
 * so missing ints and mucId become 0, a missing isSuccess becomes false and a missing or null
 * userTypeDesc stays null. serialize writes every primitive field, zeros and false included, and
 * omits userTypeDesc when null.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterRoomVO {
    /**
     * 用户类型
     */
    public int userType;// EnumUserType.ordinal

    /**
     * 是否成功
     */
    public boolean isSuccess;

    /**
     * 1 : 可以发言 0:被禁言.
     */
    public int userTalkingStatus;
// UserTalkingStatus.ordinal
    /**
     * 群组编号 mucId.
     */
    public long mucId;

    /**
     * 用户类型描述.
     */
    public String userTypeDesc;

    /**
     * 禁言类型. EnumUserBanType.ordinal
     */
    public int banType;

    public static EnterRoomVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static EnterRoomVO deserialize(JSONObject jsonObject) throws JSONException {
        EnterRoomVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new EnterRoomVO();
            objectInstance.userType = jsonObject.optInt("userType");

            // A missing isSuccess reads as false, the same as an explicit false.
            objectInstance.isSuccess = jsonObject.optBoolean("isSuccess");
            // userTalkingStatus defaults to 0 when absent, which the field's comment defines as
            // muted, so a response lacking the key yields a muted user.
            objectInstance.userTalkingStatus = jsonObject.optInt("userTalkingStatus");

            objectInstance.mucId = jsonObject.optLong("mucId");

            if (!jsonObject.isNull("userTypeDesc")) {
                objectInstance.userTypeDesc = jsonObject.optString("userTypeDesc", null);
            }

            // banType also reads as 0 when the key is absent; the int is stored as sent, with no
            // range check against its enum.
            objectInstance.banType = jsonObject.optInt("banType");
        }
        return objectInstance;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userType", this.userType);

        jsonObject.put("isSuccess", this.isSuccess);

        jsonObject.put("userTalkingStatus", this.userTalkingStatus);
        jsonObject.put("mucId", this.mucId);

        if (this.userTypeDesc != null) {
            jsonObject.put("userTypeDesc", (Object) this.userTypeDesc);
        }

        jsonObject.put("banType", this.banType);

        return jsonObject;
    }
}
