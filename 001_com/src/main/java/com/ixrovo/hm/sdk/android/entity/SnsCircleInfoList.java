package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * One page of circles, carrying the page number and whether another page follows.
 */
public class SnsCircleInfoList {
    public int pageNo;
    public boolean hasNext;
    public List<SnsCircleInfo> circleInfoList;

    public static SnsCircleInfoList deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. pageNo and hasNext are read without presence
     * checks.
     */
    public static SnsCircleInfoList deserialize(c_2 jobj) throws b_2 {
        SnsCircleInfoList obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCircleInfoList();
            obj.pageNo = jobj.optInt("pageNo");
            obj.hasNext = jobj.optBoolean("hasNext");
            a_2 jarray_circleInfoList = jobj.o("circleInfoList");
            if (jarray_circleInfoList != null) {
                int size = jarray_circleInfoList.length();
                // List capacity is the raw count. Rejected items are skipped, so the size can be
                // lower.
                obj.circleInfoList = new ArrayList<SnsCircleInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_circleInfoList_item = jarray_circleInfoList.o(i);
                    if (jobj_circleInfoList_item != null && jobj_circleInfoList_item != c_2.a && jobj_circleInfoList_item.length() > 0)
                        obj.circleInfoList.add(SnsCircleInfo.deserialize(jobj_circleInfoList_item));
                }
            }
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        // pageNo and hasNext are always written, so a default instance emits page 0 with no next
        // page.
        jobj.b("pageNo", pageNo);
        jobj.b("hasNext", hasNext);
        // A null list omits the key, while an empty one emits []. Null members are dropped.
        if (circleInfoList != null) {
            a_2 jarray_circleInfoList = new a_2();
            for (SnsCircleInfo member : circleInfoList) {
                if (member != null)
                    jarray_circleInfoList.a(member.serialize());
            }
            jobj.a("circleInfoList", jarray_circleInfoList);
        }

        return jobj;
    }
}
