/*
 * Wraps a list of post groups under the JSON key value. deserialize(JSONObject) turns each
 * non-empty object in the array into a PostsGroup through PostsGroup.deserialize. serialize
 * reverses this through PostsGroup.serialize, so both directions share one per-group format.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * *******************************************************************************************************************************************************************************************************
 * 帖子分组列表类
 * *******************************************************************************************************************************************************************************************************
 */
public class PostsGroupList {
    public List<PostsGroup> value;

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return PostsGroupList 帖子分组列表对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsGroupList deserialize(String jsonStr) throws JSONException {
        PostsGroupList ret = null;
        // Null or empty text gives null. Malformed text throws JSONException.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = PostsGroupList.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return PostsGroupList 帖子分组列表对象
     * @throws org.json.JSONException JSON解析异常
     */
    public static PostsGroupList deserialize(JSONObject object) throws JSONException {
        PostsGroupList ret = null;
        // Null, JSONObject.NULL or {} gives null. An object that lacks value gives a list object
        // whose value is null.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new PostsGroupList();
            JSONArray arrValue = object.optJSONArray("value");
            if (arrValue != null) {
                int count = arrValue.length();
                List<PostsGroup> list = new ArrayList<PostsGroup>(count);
                for (int i = 0; i < count; i += 1) {
                    JSONObject itemObject = arrValue.optJSONObject(i);
                    // Non-object and empty entries are skipped. PostsGroup.deserialize returns a
                    // group for any non-empty object, so the list holds no nulls but may be
                    // shorter than the array: [{"groupId":1},{}] gives one group.
                    if (itemObject != null && itemObject != JSONObject.NULL && itemObject.length() > 0) {
                        list.add(PostsGroup.deserialize(itemObject));
                    }
                }
                ret.value = list;
            }
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 帖子分组列表对象
     * @throws org.json.JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        if (this.value != null) {
            JSONArray arrValue = new JSONArray();
            for (PostsGroup item : value) {
                // Null groups are left out of the output array.
                if (item != null) {
                    arrValue.put(item.serialize());
                }
            }
            object.put("value", arrValue);
        }
        return object;
    }
}
