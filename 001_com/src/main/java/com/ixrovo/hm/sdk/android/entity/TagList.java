package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * 标签列表信息
 */
public class TagList {
    /**
     * There is no null or empty guard, so the input goes straight to the c_2 constructor.
     */
    public static TagList deserialize(String jsonString) throws b_2 {
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static TagList deserialize(c_2 json) throws b_2 {
        TagList obj = null;
        if (json != null && json != c_2.a) {
            obj = new TagList();
            a_2 list = json.o("tagInfoList");
            if (list != null) {
                int len = list.length();
                obj.tagInfoList = new ArrayList<TagInfo>(len);
                for (int i = 0; i < len; i++) {
                    c_2 nodeJSONObject = list.o(i);
                    // Only null and c_2.a entries are skipped here; there is no b() check.
                    if (nodeJSONObject != null && nodeJSONObject != c_2.a) {
                        obj.tagInfoList.add(TagInfo.deserialize(nodeJSONObject));
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Writes "tagInfoList" only when it is non-null, dropping null elements.
     */
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if (tagInfoList != null) {
            a_2 list = new a_2();
            for (TagInfo obj : tagInfoList) {
                if (obj != null) {
                    list.a(obj.serialize());
                }
            }
            json.a("tagInfoList", list);
        }

        return json;
    }

    public List<TagInfo> tagInfoList; //标签列表

}
