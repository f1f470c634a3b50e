package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 系统任务列表
 */
public class SystemTaskInfoList {
    /**
     * Returns null for a null or empty string instead of parsing it.
     */
    public static SystemTaskInfoList deserialize(String jsonString)
            throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static SystemTaskInfoList deserialize(c_2 json)
            throws b_2 {
        SystemTaskInfoList obj = null;
        // Returns null when json fails the checks. A missing "value" array leaves value null.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new SystemTaskInfoList();
            a_2 list = json.o("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<SystemTaskInfo>(len);
                for (int i = 0; i < len; i++) {
                    c_2 objJSONObject = list.o(i);
                    // Entries failing the null, c_2.a or b() checks are dropped, so indices do not
                    // match the source array.
                    if (objJSONObject != null && objJSONObject != c_2.a && objJSONObject.length() > 0) {
                        obj.value.add(SystemTaskInfo.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Writes "value" only when value is non-null and leaves out null elements.
     */
    public c_2 serialize()
            throws b_2 {
        c_2 json = new c_2();
        if (value != null) {
            a_2 list = new a_2();
            for (SystemTaskInfo obj : value) {
                if (obj != null) {
                    list.a(obj.serialize());
                }
            }
            json.a("value", list);
        }
        return json;
    }

    public List<SystemTaskInfo> value;
}
