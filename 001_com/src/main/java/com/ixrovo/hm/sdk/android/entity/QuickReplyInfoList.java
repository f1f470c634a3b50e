package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * A wrapper around a JSON object whose "value" key holds an array of QuickReplyInfo entries.
 */
public class QuickReplyInfoList {
    public List<QuickReplyInfo> value;

    public static QuickReplyInfoList deserialize(String string) throws b_2 {
        c_2 json = new c_2(string);
        return QuickReplyInfoList.deserialize(json);
    }

    public static QuickReplyInfoList deserialize(c_2 json) throws b_2 {
        QuickReplyInfoList list = null;
        if (json == null || json == c_2.a) return list;
        list = new QuickReplyInfoList();
        a_2 array = json.o("value");
        // When there is no array, the list object is still returned but value stays null. Callers
        // must tell this apart from an empty list.
        if (array == null) return list;
        int count = array.length();
        list.value = new ArrayList<QuickReplyInfo>(count);
        for (int i = 0; i < count; ++i) {
            c_2 element = array.o(i);
            // Null elements and elements identical to c_2.a are skipped. The resulting list can
            // therefore be shorter than the array.
            if (element == null || element == c_2.a) continue;
            list.value.add(QuickReplyInfo.deserialize(element));
        }
        return list;
    }

    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if (this.value != null) {
            a_2 array = new a_2();
            for (QuickReplyInfo info : this.value) {
                // Null entries are dropped, so the written array may hold fewer items than value.
                if (info == null) continue;
                array.a(info.serialize());
            }
            json.a("value", array);
        }
        return json;
    }
}
