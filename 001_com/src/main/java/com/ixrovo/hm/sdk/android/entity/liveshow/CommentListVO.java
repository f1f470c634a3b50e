package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.b.a_2;
import org.b.b_2;
import org.b.c_2;

/**
 * One page of comments. The paging fields are copied as given and never checked against the list
 * length.
 */
public class CommentListVO {
    public List<CommentVO> commentVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;

    public static CommentListVO deserialize(String jsonString) throws b_2 {
        c_2 jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new c_2(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    /**
     * Returns null when the guard fails. When the commentVOList key is absent, commentVOList stays
     * null rather than empty.
     */
    public static CommentListVO deserialize(c_2 jsonObject) throws b_2 {
        CommentListVO objectInstance = null;
        if (jsonObject != null && jsonObject != c_2.a && jsonObject.length() > 0) {
            objectInstance = new CommentListVO();
            a_2 commentVOListTmpArray = jsonObject.o("commentVOList");
            if (commentVOListTmpArray != null) {
                int commentVOListArrSize = commentVOListTmpArray.length();
                // The list is sized to the raw array length, but elements that fail the guard
                // below are skipped. Three entries with one empty object give a list of two.
                objectInstance.commentVOList = new ArrayList<CommentVO>(commentVOListArrSize);
                for (int i = 0; i < commentVOListArrSize; i++) {
                    c_2 tmpObject = commentVOListTmpArray.o(i);
                    if (tmpObject != null && tmpObject != c_2.a && tmpObject.length() > 0) {
                        // CommentVO.deserialize runs only after the same guard, so every element
                        // added here is non-null.
                        objectInstance.commentVOList.add(CommentVO.deserialize(tmpObject));
                    }
                }
            }
            objectInstance.pageNo = jsonObject.optInt("pageNo");
            objectInstance.pageSize = jsonObject.optInt("pageSize");
            objectInstance.total = jsonObject.optInt("total");
            objectInstance.hasNext = jsonObject.optBoolean("hasNext");
        }
        return objectInstance;
    }

    /**
     * Null list entries are dropped, and a null list writes no key at all. An empty list still
     * writes an empty array.
     */
    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        if (this.commentVOList != null) {
            a_2 commentVOListTmpArray = new a_2();
            for (CommentVO tmpModel : this.commentVOList) {
                if (tmpModel != null) {
                    commentVOListTmpArray.a(tmpModel.serialize());
                }
            }
            jsonObject.a("commentVOList", commentVOListTmpArray);
        }
        jsonObject.b("pageNo", this.pageNo);
        jsonObject.b("pageSize", this.pageSize);
        jsonObject.b("total", this.total);
        jsonObject.b("hasNext", this.hasNext);
        return jsonObject;
    }
}
