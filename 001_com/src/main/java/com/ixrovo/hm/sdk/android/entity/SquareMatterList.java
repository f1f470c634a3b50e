package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 健康一线(活动列表)信息列表
 */
public class SquareMatterList {
    /**
     * Returns null for a null or empty string instead of parsing it.
     */
    public static SquareMatterList deserialize(String jsonString)
            throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static SquareMatterList deserialize(c_2 json)
            throws b_2 {
        SquareMatterList obj = null;
        // Returns null unless json is non-null, is not c_2.a and has b() above zero. A missing
        // "value" array leaves value null rather than empty.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new SquareMatterList();

            a_2 list = json.o("value");
            if (list != null) {
                int len = list.length();
                obj.value = new ArrayList<SquareMatter>(len);

                for (int i = 0; i < len; i++) {
                    c_2 objJSONObject = list.o(i);
                    // Entries that are null, c_2.a or have b() not above zero are dropped, so the
                    // list can be shorter than len.
                    if (objJSONObject != null
                            && objJSONObject != c_2.a
                            && objJSONObject.length() > 0) {
                        obj.value.add(SquareMatter.deserialize(objJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        // Writes the "value" key only when value is non-null; null elements are left out.
        if (value != null) {
            a_2 list = new a_2();
            for (SquareMatter obj : value) {
                if (obj != null) {
                    list.a(obj.serialize());
                }
            }
            json.a("value", list);
        }
        return json;
    }

    public List<SquareMatter> value;
}
