/*
 * Carries one page of comments. deserialize builds a CommentVO list from the commentVOList array
 * and copies the paging counters, and serialize turns each CommentVO back into an array entry.
 * Each element goes through CommentVO's own deserialize and serialize, so the field mapping of a
 * single comment lives there.
 */
package com.ixrovo.hm.sdk.android.entity.liveshow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListVO {
    public List<CommentVO> commentVOList;
    public int pageNo;
    public int pageSize;
    public int total;
    public boolean hasNext;

    public static CommentListVO deserialize(String jsonString) throws JSONException {
        JSONObject jsonObject;
        if (jsonString != null && !jsonString.isEmpty()) {
            jsonObject = new JSONObject(jsonString);
            return deserialize(jsonObject);
        } else {
            return null;
        }
    }

    public static CommentListVO deserialize(JSONObject jsonObject) throws JSONException {
        CommentListVO objectInstance = null;
        if (jsonObject != null && jsonObject != JSONObject.NULL && jsonObject.length() > 0) {
            objectInstance = new CommentListVO();
            // A missing or non-array commentVOList leaves the list null, while an empty array
            // gives an empty list, so callers see null and empty as different results.
            JSONArray commentVOListTmpArray = jsonObject.optJSONArray("commentVOList");
            if (commentVOListTmpArray != null) {
                int commentVOListArrSize = commentVOListTmpArray.length();
                objectInstance.commentVOList = new ArrayList<CommentVO>(commentVOListArrSize);
                // Entries that are not objects, or are empty objects, are skipped, so the list can
                // be shorter than the array: [{"id":1},{},7] gives one CommentVO from three
                // entries.
                for (int i = 0; i < commentVOListArrSize; i++) {
                    JSONObject tmpObject = commentVOListTmpArray.optJSONObject(i);
                    if (tmpObject != null && tmpObject != JSONObject.NULL && tmpObject.length() > 0) {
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

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null list omits the key entirely and null elements are dropped, so a list of three
        // with one null serializes to a two-entry array.
        if (this.commentVOList != null) {
            JSONArray commentVOListTmpArray = new JSONArray();
            for (CommentVO tmpModel : this.commentVOList) {
                if (tmpModel != null) {
                    commentVOListTmpArray.put(tmpModel.serialize());
                }
            }
            jsonObject.put("commentVOList", commentVOListTmpArray);
        }
        jsonObject.put("pageNo", this.pageNo);
        jsonObject.put("pageSize", this.pageSize);
        jsonObject.put("total", this.total);
        jsonObject.put("hasNext", this.hasNext);
        return jsonObject;
    }
}
