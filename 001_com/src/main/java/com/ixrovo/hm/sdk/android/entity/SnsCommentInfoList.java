/*
 * Represents one page of SnsCommentInfo entries with pageNo and hasNext, and converts it to and
 * from JSON. Each element is passed to SnsCommentInfo's deserialize or serialize. The class is
 * Serializable with a declared serialVersionUID, and lists built by deserialize are ArrayLists of
 * Serializable SnsCommentInfo.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SnsCommentInfoList implements Serializable {
    public int pageNo;
    public boolean hasNext;
    public List<SnsCommentInfo> commentInfoList;
    private static final long serialVersionUID = 402766095634060930L;

    public static SnsCommentInfoList deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty())
            return null;
        else
            return deserialize(new JSONObject(json));
    }

    public static SnsCommentInfoList deserialize(JSONObject jobj) throws JSONException {
        SnsCommentInfoList obj = null;
        // Null, JSONObject.NULL and {} return null rather than an empty page.
        if (jobj == null || jobj == JSONObject.NULL || jobj.length() <= 0) {
            obj = null;
        } else {
            obj = new SnsCommentInfoList();
            obj.pageNo = jobj.optInt("pageNo");
            obj.hasNext = jobj.optBoolean("hasNext");
            JSONArray jarray_commentInfoList = jobj.optJSONArray("commentInfoList");
            // A missing or non-array commentInfoList leaves the list null rather than empty.
            if (jarray_commentInfoList != null) {
                int size = jarray_commentInfoList.length();
                obj.commentInfoList = new ArrayList<SnsCommentInfo>(size);
                for (int i = 0; i < size; i++) {
                    JSONObject jobj_commentInfoList_item = jarray_commentInfoList.optJSONObject(i);
                    // Only non-empty objects are added, so {"commentInfoList":[{}, {"id":5}]}
                    // yields one comment, with id 5.
                    if (jobj_commentInfoList_item != null && jobj_commentInfoList_item != JSONObject.NULL && jobj_commentInfoList_item.length() > 0)
                        obj.commentInfoList.add(SnsCommentInfo.deserialize(jobj_commentInfoList_item));
                }
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jobj = new JSONObject();

        // The paging fields are always written; the list key is written only when the list is
        // non-null, with null members left out.
        jobj.put("pageNo", pageNo);
        jobj.put("hasNext", hasNext);
        if (commentInfoList != null) {
            JSONArray jarray_commentInfoList = new JSONArray();
            for (SnsCommentInfo member : commentInfoList) {
                if (member != null)
                    jarray_commentInfoList.put(member.serialize());
            }
            jobj.put("commentInfoList", jarray_commentInfoList);
        }

        return jobj;
    }
}
