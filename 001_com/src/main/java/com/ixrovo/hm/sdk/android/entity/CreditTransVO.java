/*
 * Represents one credit transaction record (id, user, business type and description, transaction
 * type, amount, and create and update times) and converts it to and from JSON. String fields are
 * copied only when present and omitted when null, while the long fields default to 0 and are
 * always written. Here gmtCreate and gmtUpdate are numbers, unlike the string gmtCreate of
 * ConsultingMessage.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分流水
 */
public class CreditTransVO implements Serializable {
    /**
     * Pinned for Java serialization; changing it makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -2148837087255978085L;
    public String transId;
    public long userId;
    public String bizType;
    public String bizDesc;
    public String creditTransType;
    public long creditNum;
    public long gmtCreate;
    public long gmtUpdate;

    public CreditTransVO() {
    }

    public static CreditTransVO deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    /**
     * A null or empty object gives null. Otherwise a record missing creditNum reads as an amount
     * of 0, and absent strings stay null.
     */
    public static CreditTransVO deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        CreditTransVO result = new CreditTransVO();

        if (!jsonObject.isNull("transId"))
            result.transId = jsonObject.optString("transId", null);
        result.userId = jsonObject.optLong("userId");
        if (!jsonObject.isNull("bizType"))
            result.bizType = jsonObject.optString("bizType", null);
        if (!jsonObject.isNull("bizDesc"))
            result.bizDesc = jsonObject.optString("bizDesc", null);
        if (!jsonObject.isNull("creditTransType"))
            result.creditTransType = jsonObject.optString("creditTransType", null);
        result.creditNum = jsonObject.optLong("creditNum");
        result.gmtCreate = jsonObject.optLong("gmtCreate");
        result.gmtUpdate = jsonObject.optLong("gmtUpdate");

        return result;
    }

    /**
     * Longs are always written and strings only when non-null, so {"transId":"a"} parsed and
     * serialized again gives transId plus userId, creditNum, gmtCreate and gmtUpdate, all 0.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        if (transId != null) {
            json.put("transId", transId);
        }
        json.put("userId", userId);
        if (bizType != null) {
            json.put("bizType", bizType);
        }
        if (bizDesc != null) {
            json.put("bizDesc", bizDesc);
        }
        if (creditTransType != null) {
            json.put("creditTransType", creditTransType);
        }
        json.put("creditNum", creditNum);
        json.put("gmtCreate", gmtCreate);
        json.put("gmtUpdate", gmtUpdate);
        return json;
    }
}
