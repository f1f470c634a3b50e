/*
 * Bundles a post's detail view: post info, action items, a share URL, a favour count and flag, and
 * a comment list, all mapped to and from JSON. deserialize(JSONObject) hands each nested object to
 * the PostsInfo, ActionItem and CommentList deserializers. serialize calls each nested serialize
 * in turn, so the JSON nests the same way the fields do.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内容详情类
 */
public class PostsDetail implements Serializable {
    private static final long serialVersionUID = -4446584470720435343L;
    public PostsInfo postsInfo; //贴子信息对象
    public List<ActionItem> actionItems;
    public String shareURL;
    public int favourCount;
    public boolean favour;
    public CommentList commentList;

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return PostsDetail 帖子对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsDetail deserialize(String jsonStr) throws JSONException {
        PostsDetail ret = null;
        // Null or empty text gives null. Malformed text throws JSONException.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = PostsDetail.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return PostsDetail 帖子对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsDetail deserialize(JSONObject object) throws JSONException {
        PostsDetail ret = null;
        // Null, JSONObject.NULL or {} gives null.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new PostsDetail();
            // optJSONObject yields null when postsInfo is missing or not an object.
            // PostsInfo.deserialize turns that null, or {}, into a null postsInfo.
            ret.postsInfo = PostsInfo.deserialize(object.optJSONObject("postsInfo"));
            JSONArray arrActionItems = object.optJSONArray("actionItems");
            if (arrActionItems != null) {
                int count = arrActionItems.length();
                List<ActionItem> list = new ArrayList<ActionItem>(count);
                for (int i = 0; i < count; i += 1) {
                    JSONObject itemObject = arrActionItems.optJSONObject(i);
                    // Entries that aren't objects, or that are empty, are skipped, so the list can
                    // be shorter than the array: [{...}, {}, 5] yields one item.
                    if (itemObject != null && itemObject != JSONObject.NULL && itemObject.length() > 0) {
                        list.add(ActionItem.deserialize(itemObject));
                    }
                }
                ret.actionItems = list;
            }
            if (!object.isNull("shareURL")) {
                ret.shareURL = object.optString("shareURL", null);
            }
            ret.favourCount = object.optInt("favourCount");
            ret.favour = object.optBoolean("favour");
            // As with postsInfo, a missing or non-object commentList reaches
            // CommentList.deserialize as null.
            ret.commentList = CommentList.deserialize(object.optJSONObject("commentList"));
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 帖子对象
     * @throws org.json.JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        if (this.postsInfo != null) {
            object.put("postsInfo", this.postsInfo.serialize());
        }
        if (this.actionItems != null) {
            JSONArray arrActionItems = new JSONArray();
            for (ActionItem item : actionItems) {
                // Null items are dropped, so [a, null] serializes as a one-element array.
                if (item != null) {
                    arrActionItems.put(item.serialize());
                }
            }
            object.put("actionItems", arrActionItems);
        }
        if (this.shareURL != null) {
            object.put("shareURL", this.shareURL);
        }
        // favourCount and favour are always written and default to 0 and false.
        object.put("favourCount", this.favourCount);
        object.put("favour", this.favour);
        if (this.commentList != null) {
            object.put("commentList", this.commentList.serialize());
        }
        return object;
    }
}
