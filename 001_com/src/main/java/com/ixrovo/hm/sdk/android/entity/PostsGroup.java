/*
 * Holds one post group (id, name, count, full and joined flags, a title image and photo URLs) and
 * converts it to and from JSON under the same key names. deserialize(String) parses the text and
 * delegates to deserialize(JSONObject). serialize mirrors it, skipping null strings and a null
 * list.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * *******************************************************************************************************************************************************************************************************
 * 帖子分组类
 * *******************************************************************************************************************************************************************************************************
 */
public class PostsGroup implements Serializable {
    private static final long serialVersionUID = -6377248728726091930L;
    public long groupId;
    public String name;
    public int count;
    public boolean full;
    public boolean joined;
    public String titleImg;
    public List<String> photoUrls;

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return PostsGroup 帖子分组对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsGroup deserialize(String jsonStr) throws JSONException {
        PostsGroup ret = null;
        // Null or empty text gives null. Malformed text throws JSONException.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = PostsGroup.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return PostsGroup 帖子分组对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsGroup deserialize(JSONObject object) throws JSONException {
        PostsGroup ret = null;
        // Null, JSONObject.NULL or {} gives null. Otherwise missing numbers default to 0 and
        // missing booleans to false.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new PostsGroup();
            if (!object.isNull("name")) {
                ret.name = object.optString("name", null);
            }
            ret.groupId = object.optLong("groupId");
            // count comes from the count key and does not depend on how many photoUrls arrive.
            ret.count = object.optInt("count");
            ret.full = object.optBoolean("full");
            ret.joined = object.optBoolean("joined");
            if (!object.isNull("titleImg")) {
                ret.titleImg = object.optString("titleImg", null);
            }
            // A missing or non-array photoUrls leaves the field null. The local count below is the
            // array length, not ret.count.
            JSONArray array_photoUrls = object.optJSONArray("photoUrls");
            if (array_photoUrls != null) {
                int count = array_photoUrls.length();
                List<String> list = new ArrayList<String>(count);
                for (int i = 0; i < count; i += 1) {
                    // JSON nulls stay in place as null entries, so ["u1",null] gives [u1, null].
                    // Because i equals the list size, add(i, null) appends.
                    if (!array_photoUrls.isNull(i)) {
                        list.add(array_photoUrls.optString(i, null));
                    } else {
                        list.add(i, null);
                    }
                }
                ret.photoUrls = list;
            }
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 帖子分组对象
     * @throws org.json.JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        if (this.name != null) {
            object.put("name", this.name);
        }
        object.put("groupId", this.groupId);
        object.put("count", this.count);
        object.put("full", this.full);
        object.put("joined", this.joined);
        if (this.titleImg != null) {
            object.put("titleImg", this.titleImg);
        }
        // URLs are written in list order. An empty list becomes [] and reads back as an empty
        // list.
        if (this.photoUrls != null) {
            JSONArray array_photoUrls = new JSONArray();
            for (String item : photoUrls) {
                array_photoUrls.put(item);
            }
            object.put("photoUrls", array_photoUrls);
        }
        return object;
    }
}
