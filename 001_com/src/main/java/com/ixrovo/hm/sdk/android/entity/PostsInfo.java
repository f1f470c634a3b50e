/*
 * Wraps a Posts together with an activityUserStatus string, a LinkUrl and an acceptHabit flag, all
 * mapped to and from JSON. The posts key is handled by Posts.deserialize and Posts.serialize.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 贴子信息对象
 */
public class PostsInfo implements Serializable {
    private static final long serialVersionUID = 1887694543273978326L;
    public Posts posts;
    public String activityUserStatus;
    public String LinkUrl;
    public boolean acceptHabit;

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return PostsInfo 贴子信息对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsInfo deserialize(String jsonStr) throws JSONException {
        PostsInfo ret = null;
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = PostsInfo.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return PostsInfo 贴子信息对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsInfo deserialize(JSONObject object) throws JSONException {
        PostsInfo ret = null;
        // Null, JSONObject.NULL or {} gives null.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new PostsInfo();
            // optJSONObject gives null for a missing or non-object posts key. Posts.deserialize
            // turns that null, or {}, into null.
            ret.posts = Posts.deserialize(object.optJSONObject("posts"));
            if (!object.isNull("activityUserStatus")) {
                ret.activityUserStatus = object.optString("activityUserStatus", null);
            }
            // The key is LinkUrl with a capital L in both directions, matching the field name.
            if (!object.isNull("LinkUrl")) {
                ret.LinkUrl = object.optString("LinkUrl", null);
            }
            // acceptHabit defaults to false when the key is missing.
            ret.acceptHabit = object.optBoolean("acceptHabit");
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 贴子信息对象
     * @throws org.json.JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        if (this.posts != null) {
            object.put("posts", this.posts.serialize());
        }
        if (this.activityUserStatus != null) {
            object.put("activityUserStatus", this.activityUserStatus);
        }
        if (this.LinkUrl != null) {
            object.put("LinkUrl", this.LinkUrl);
        }
        // acceptHabit is always written. Null posts, activityUserStatus and LinkUrl are omitted.
        object.put("acceptHabit", this.acceptHabit);
        return object;
    }
}
