package com.ixrovo.hm.sdk.android.entity;

import org.b.JsonException;
import org.b.JsonObject;

/**
 * 咨询返回的处方信息
 */
public class ConsultPrescribeDTO {
    public BaseResult baseResult;
    public ConsultPrescribeInfo consultPrescribeInfo;
    /**
     * count is never read or written by deserialize or serialize, so it does not survive a JSON
     * round trip.
     */
    public int count;

    public ConsultPrescribeDTO() {
    }

    /**
     * A null or empty string gives null rather than an exception; malformed text still throws.
     */
    public static ConsultPrescribeDTO deserialize(String jsonStr) throws org.json.JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JsonObject jsonObject = new JsonObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    public static ConsultPrescribeDTO deserialize(JsonObject jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == JsonObject.NULL || jsonObject.length() <= 0)
            return null;
        ConsultPrescribeDTO dto = new ConsultPrescribeDTO();
        // getJsonObject is used rather than an opt call, so a payload without "baseResult" or
        // "consultPrescribeInfo" fails here instead of leaving the field null.
        dto.baseResult = BaseResult.deserialize(jsonObject.getJsonObject("baseResult"));
        dto.consultPrescribeInfo = ConsultPrescribeInfo.deserialize(jsonObject.getJsonObject("consultPrescribeInfo"));

        return dto;
    }

    public JsonObject serialize() throws org.json.JSONException {
        JsonObject json = new JsonObject();
        if (baseResult != null) {
            json.put("baseResult", baseResult.serialize());
        }
        if (consultPrescribeInfo != null) {
            json.put("consultPrescribeInfo", consultPrescribeInfo.serialize());
        }
        return json;
    }
}
