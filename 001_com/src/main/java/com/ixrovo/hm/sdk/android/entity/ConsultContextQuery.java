/*
 * Holds the parameters of a consult-context query and converts them to and from org.json objects.
 * The string overload of deserialize parses the text and hands the result to the JSONObject
 * overload, and serialize writes back the same six keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsultContextQuery {

    public long doctorId;
    public int serviceType;
    public long serviceOrderItemId;
    public boolean needRateRecord;
    public int rateFlag;
    public int sourceFrom;

    /**
     * A null or empty string returns null; malformed JSON throws JSONException from the JSONObject
     * constructor.
     */
    public static ConsultContextQuery deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            return deserialize(new JSONObject(jsonStr));
        } else {
            return null;
        }
    }

    public static ConsultContextQuery deserialize(JSONObject jsonObj) throws JSONException {
        // Null, JSONObject.NULL and an object with no keys all give null rather than an entity
        // with default values.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            ConsultContextQuery entity = new ConsultContextQuery();
            // The opt getters do not throw on a missing key: an absent field reads as 0 or false.
            entity.doctorId = jsonObj.optLong("doctorId");
            entity.serviceType = jsonObj.optInt("serviceType");
            entity.serviceOrderItemId = jsonObj.optLong("serviceOrderItemId");
            entity.needRateRecord = jsonObj.optBoolean("needRateRecord");
            entity.rateFlag = jsonObj.optInt("rateFlag");
            entity.sourceFrom = jsonObj.optInt("sourceFrom");
            return entity;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("doctorId", doctorId);
        jsonObj.put("serviceType", serviceType);
        jsonObj.put("serviceOrderItemId", serviceOrderItemId);
        jsonObj.put("needRateRecord", needRateRecord);
        jsonObj.put("rateFlag", rateFlag);
        jsonObj.put("sourceFrom", sourceFrom);
        return jsonObj;
    }
}
