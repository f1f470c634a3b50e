package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * 系统配置信息
 */
public class SystemConfigInfo {
    /**
     * Returns null for a null or empty string.
     */
    public static SystemConfigInfo deserialize(String jsonString)
            throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static SystemConfigInfo deserialize(c_2 json)
            throws b_2 {
        SystemConfigInfo obj = null;
        // Returns null unless json passes the null, c_2.a and b() checks. configKey and
        // configValue stay null when j(...) is true for them.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new SystemConfigInfo();
            if (json.isNull("configKey") == false) {
                obj.configKey = json.optString("configKey", null);
            }

            if (json.isNull("configValue") == false) {
                obj.configValue = json.optString("configValue", null);
            }

            // domain is 0 for permanent and 1 for session lifetime, as the field comment states.
            obj.domain = json.optInt("domain");
        }
        return obj;
    }

    public c_2 serialize()
            throws b_2 {
        c_2 json = new c_2();
        if (configKey != null) {
            json.a("configKey", (Object) configKey);
        }
        if (configValue != null) {
            json.a("configValue", (Object) configValue);
        }
        json.b("domain", domain);
        return json;
    }

    public String configKey;  //key
    public String configValue;//value
    public int domain;        //生命周期0：永久，1：会话生命周期
}
