/*
 * Holds one page of posts plus a count and a page query time, converting to and from JSON under
 * the keys posts, count and pageQueryTime. Each post goes through Posts.deserialize and
 * Posts.serialize, so the per-post format is defined there.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子列表类
 */
public class PostsList {
    public List<Posts> posts;
    public int count;
    public long pageQueryTime;

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return PostsList 帖子列表对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsList deserialize(String jsonStr) throws JSONException {
        PostsList ret = null;
        // Null or empty text gives null. Malformed text throws JSONException.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = PostsList.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return PostsList 帖子列表对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsList deserialize(JSONObject object) throws JSONException {
        PostsList ret = null;
        // Null, JSONObject.NULL or {} gives null.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new PostsList();
            JSONArray arrValue = object.optJSONArray("posts");
            if (arrValue != null) {
                int count = arrValue.length();
                List<Posts> list = new ArrayList<Posts>(count);
                for (int i = 0; i < count; i += 1) {
                    JSONObject itemObject = arrValue.optJSONObject(i);
                    // Non-object and empty entries are dropped. Posts.deserialize returns a post
                    // for any non-empty object, so no nulls enter the list.
                    if (itemObject != null && itemObject != JSONObject.NULL && itemObject.length() > 0) {
                        list.add(Posts.deserialize(itemObject));
                    }
                }
                ret.posts = list;
            }

            // count is read from its own key and need not equal the number of posts parsed. Both
            // count and pageQueryTime default to 0.
            ret.count = object.optInt("count");
            ret.pageQueryTime = object.optLong("pageQueryTime");
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 帖子列表对象
     * @throws org.json.JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        if (this.posts != null) {
            JSONArray arrValue = new JSONArray();
            for (Posts item : posts) {
                // Null posts are skipped, while count and pageQueryTime are always written.
                if (item != null) {
                    arrValue.put(item.serialize());
                }
            }
            object.put("posts", arrValue);
        }
        object.put("count", this.count);
        object.put("pageQueryTime", this.pageQueryTime);
        return object;
    }

}
