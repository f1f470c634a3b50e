package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * Serializable page of comments with paging state.
 */
public class SnsCommentInfoList implements Serializable {
    public int pageNo;
    public boolean hasNext;
    public List<SnsCommentInfo> commentInfoList;
    private static final long serialVersionUID = 402766095634060930L;

    public static SnsCommentInfoList deserialize(String json) throws b_2 {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new c_2(json));
    }

    /**
     * Returns null when the guard rejects the input. An absent list key leaves commentInfoList
     * null, not empty.
     */
    public static SnsCommentInfoList deserialize(c_2 jobj) throws b_2 {
        SnsCommentInfoList obj = null;
        if (jobj == null || jobj == c_2.a || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCommentInfoList();
            obj.pageNo = jobj.optInt("pageNo");
            obj.hasNext = jobj.optBoolean("hasNext");
            a_2 jarray_commentInfoList = jobj.o("commentInfoList");
            if (jarray_commentInfoList != null) {
                int size = jarray_commentInfoList.length();
                // Capacity follows the source count. Skipped entries make the list shorter than
                // the source array.
                obj.commentInfoList = new ArrayList<SnsCommentInfo>(size);
                for (int i = 0; i < size; i++) {
                    c_2 jobj_commentInfoList_item = jarray_commentInfoList.o(i);
                    if (jobj_commentInfoList_item != null && jobj_commentInfoList_item != c_2.a && jobj_commentInfoList_item.length() > 0)
                        obj.commentInfoList.add(SnsCommentInfo.deserialize(jobj_commentInfoList_item));
                }
            }
        }
        return obj;
    }

    public c_2 serialize() throws b_2 {
        c_2 jobj = new c_2();

        // Paging fields are always present in the output.
        jobj.b("pageNo", pageNo);
        jobj.b("hasNext", hasNext);
        // The null list and the empty list serialize differently. Null members are silently
        // dropped.
        if (commentInfoList != null) {
            a_2 jarray_commentInfoList = new a_2();
            for (SnsCommentInfo member : commentInfoList) {
                if (member != null)
                    jarray_commentInfoList.a(member.serialize());
            }
            jobj.a("commentInfoList", jarray_commentInfoList);
        }

        return jobj;
    }
}
