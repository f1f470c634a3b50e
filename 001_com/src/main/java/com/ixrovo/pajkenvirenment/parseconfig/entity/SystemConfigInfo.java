/*
 * Maps one config record between JSON and three public fields, reading from a string or an object
 * and writing back with serialize. Null or empty input yields null, not an empty record. Missing
 * or null text fields stay null and serialize leaves them out, so a round trip keeps them absent.
 */
package com.ixrovo.pajkenvirenment.parseconfig.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemConfigInfo {

    public String configKey;
    public String configValue;
    public int domain;

    /**
     * A non-empty string that is not a JSON object makes the JSONObject constructor throw
     * JSONException.
     */
    public static SystemConfigInfo deserialize(String response) throws JSONException {
        if (response != null && !response.isEmpty()) {
            return deserialize(new JSONObject(response));
        } else {
            return null;
        }
    }

    public static SystemConfigInfo deserialize(JSONObject response) throws JSONException {
        if (response != null && response != JSONObject.NULL && response.length() > 0) {
            SystemConfigInfo result = new SystemConfigInfo();
            // isNull is true both for a missing key and for JSON null, so both leave the field
            // null; without the check, a JSON null could come back as the text "null".
            if (!response.isNull("configKey"))
                result.configKey = response.optString("configKey", null);
            if (!response.isNull("configValue"))
                result.configValue = response.optString("configValue", null);
            // serialize always writes domain, so input without a domain reads as 0 and is written
            // out as 0.
            result.domain = response.optInt("domain");
            return result;
        } else {
            return null;
        }
    }

    public JSONObject serialize() throws JSONException {
        JSONObject response = new JSONObject();
        if (configKey != null)
            response.put("configKey", configKey);
        if (configValue != null)
            response.put("configValue", configValue);
        response.put("domain", domain);
        return response;
    }

    @Override
    public String toString() {
        return "SystemConfigInfo{" +
                "configKey='" + configKey + '\'' +
                ", configValue='" + configValue + '\'' +
                ", domain=" + domain +
                '}';
    }
}
