/*
 * Converts a consultation prescription response between JSON text and a holder of two nested
 * parts, a BaseResult and a ConsultPrescribeInfo, each handled by its own deserialize and
 * serialize. The string overload parses the text and forwards it to the object overload. serialize
 * writes only the parts that are set.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询返回的处方信息
 */
public class ConsultPrescribeDTO {
    public BaseResult baseResult;
    public ConsultPrescribeInfo consultPrescribeInfo;
    public int count;

    public ConsultPrescribeDTO() {
    }

    /**
     * Null or empty text yields null without parsing.
     */
    public static ConsultPrescribeDTO deserialize(String jsonStr) throws org.json.JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    public static ConsultPrescribeDTO deserialize(JSONObject jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        ConsultPrescribeDTO dto = new ConsultPrescribeDTO();
        // getJSONObject throws JSONException when either key is missing or not an object, so both
        // parts are required on input even though serialize may leave them out.
        dto.baseResult = BaseResult.deserialize(jsonObject.getJSONObject("baseResult"));
        dto.consultPrescribeInfo = ConsultPrescribeInfo.deserialize(jsonObject.getJSONObject("consultPrescribeInfo"));

        return dto;
    }

    public JSONObject serialize() throws org.json.JSONException {
        JSONObject json = new JSONObject();
        if (baseResult != null) {
            json.put("baseResult", baseResult.serialize());
        }
        if (consultPrescribeInfo != null) {
            json.put("consultPrescribeInfo", consultPrescribeInfo.serialize());
        }
        return json;
    }
}
