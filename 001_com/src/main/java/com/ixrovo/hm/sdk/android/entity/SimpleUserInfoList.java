package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Wraps a list of SimpleUserInfo under the key "value".
 */
public class SimpleUserInfoList {
    public List<SimpleUserInfo> value;

    public static SimpleUserInfoList deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. If "value" is absent, the object is still
     * returned but its list stays null.
     */
    public static SimpleUserInfoList deserialize(c_2 jobj) throws b_2 {
        SimpleUserInfoList obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SimpleUserInfoList();
            a_2 jarray_infoes = jobj.o("value");
            if (jarray_infoes != null) {
                int size = jarray_infoes.length();
                // Sizing the list to the source count is only a capacity hint. Items rejected
                // below leave the list shorter than the source array.
                obj.value = new ArrayList<SimpleUserInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_infoes_item = jarray_infoes.o(i);
                    // Entries that fail this check are skipped, not added as null. Indexes in the
                    // result therefore may not match the source.
                    if (jobj_infoes_item != null && jobj_infoes_item != c_2.a && jobj_infoes_item.length() > 0)
                        obj.value.add(SimpleUserInfo.deserialize(jobj_infoes_item));
                }
            }
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        // A null list writes no key, but an empty list writes an empty array. The two states
        // survive a round trip as different values.
        if (value != null) {
            a_2 jarray_infoes = new a_2();
            for (SimpleUserInfo member : value) {
                // Null members are dropped, so a list holding nulls serializes shorter than its
                // size.
                if (member != null)
                    jarray_infoes.a(member.serialize());
            }
            jobj.a("value", jarray_infoes);
        }

        return jobj;
    }
}
