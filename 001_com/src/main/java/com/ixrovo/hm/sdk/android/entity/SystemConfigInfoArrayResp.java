package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 系统配置数组
 */
public class SystemConfigInfoArrayResp {
    /**
     * Returns null for a null or empty string instead of parsing it.
     */
    public static SystemConfigInfoArrayResp deserialize(String jsonString)
            throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static SystemConfigInfoArrayResp deserialize(c_2 json)
            throws b_2 {
        SystemConfigInfoArrayResp obj = null;
        // Returns null when json fails the null, c_2.a or b() checks. A missing "value" array
        // leaves value null, not an empty list.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new SystemConfigInfoArrayResp();
            a_2 list = json.o("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<SystemConfigInfo>(len);
                for (int i = 0; i < len; i++) {
                    c_2 objJSONObject = list.o(i);
                    // Skipped entries make the result shorter than len. For example, with 3
                    // entries and one c_2.a, two items remain.
                    if (objJSONObject != null && objJSONObject != c_2.a && objJSONObject.length() > 0) {
                        obj.value.add(SystemConfigInfo.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        // The "value" key is written only when value is non-null, and null elements are dropped.
        if (value != null) {
            a_2 list = new a_2();
            for (SystemConfigInfo obj : value) {
                if (obj != null) {
                    list.a(obj.serialize());
                }
            }
            json.a("value", list);
        }
        return json;
    }

    public List<SystemConfigInfo> value;  //数组
}
