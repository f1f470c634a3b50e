/*
 * Holds one configuration key/value pair with a domain number and converts it to and from JSON.
 * The string overload rejects null or empty input before parsing, the object overload reads the
 * fields, and serialize emits only the non-null strings.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统配置信息
 */
public class SystemConfigInfo {
    public static SystemConfigInfo deserialize(String jsonString)
            throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static SystemConfigInfo deserialize(JSONObject json)
            throws JSONException {
        SystemConfigInfo obj = null;
        // Returns null unless json passes the null, JSONObject.NULL and length() checks. configKey and
        // configValue stay null when isNull(...) is true for them.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new SystemConfigInfo();
            if (json.isNull("configKey") == false) {
                obj.configKey = json.optString("configKey", null);
            }

            if (json.isNull("configValue") == false) {
                obj.configValue = json.optString("configValue", null);
            }

            // An absent domain reads as 0, which the field comment gives as the permanent lifetime
            // rather than the session one.
            obj.domain = json.optInt("domain");
        }
        return obj;
    }

    public JSONObject serialize()
            throws JSONException {
        JSONObject json = new JSONObject();
        if (configKey != null) {
            json.put("configKey", (Object) configKey);
        }
        if (configValue != null) {
            json.put("configValue", (Object) configValue);
        }
        // domain is always written, so even a pair with both strings null serializes to a
        // non-empty object that deserializes back to an instance.
        json.put("domain", domain);
        return json;
    }

    public String configKey;  //key
    public String configValue;//value
    public int domain;        //生命周期0：永久，1：会话生命周期
}
