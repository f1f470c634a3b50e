package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TagInfo implements Serializable {
    private static final long serialVersionUID = 1445694148121925255L;

    /**
     * Unlike the other entities, there is no null or empty guard here, so the string goes straight
     * to the JSONObject constructor.
     */
    public static TagInfo deserialize(String jsonStr) throws JSONException {
        JSONObject json = new JSONObject(jsonStr);
        return deserialize(json);
    }

    public static TagInfo deserialize(JSONObject json) throws JSONException {
        TagInfo obj = null;
        // There is no length() check here, so json with length() of zero still yields a TagInfo with default
        // fields.
        if (json != null && json != JSONObject.NULL) {
            obj = new TagInfo();
            obj.id = json.optLong("id");
            if (json.isNull("name") == false) {
                obj.name = json.optString("name", null);
            }

            // domainId is 1 for entertainment and interests, 2 for healthy living and 3 for
            // personal notes, as the field comment states.
            obj.domainId = json.optLong("domainId");

            if (json.isNull("type") == false) {
                obj.type = json.optString("type", null);
            }

            obj.hot = json.optInt("hot");

            obj.taskCount = json.optInt("taskCount");

            obj.activityCount = json.optInt("activityCount");

            if (json.isNull("photoUrl") == false) {
                obj.photoUrl = json.optString("photoUrl", null);
            }
        }
        return obj;
    }

    /**
     * Numeric fields are always written; null strings are left out.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", id);

        if (name != null) {
            json.put("name", (Object) name);
        }

        json.put("domainId", domainId);

        if (type != null) {
            json.put("type", (Object) type);
        }

        json.put("hot", hot);
        json.put("taskCount", taskCount);
        json.put("activityCount", activityCount);

        if (photoUrl != null) {
            json.put("photoUrl", (Object) photoUrl);
        }
        return json;
    }

    public long id;   // 标签id

    public String name; // 标签名称

    public long domainId;// 标签域（1为娱乐&兴趣， 2为健康生活，  3为个人备注标签）

    public String type;  // 标签类型（个人偏好、职业，等等）

    public int hot;        //热度

    public int taskCount;        //已有任务数

    public int activityCount;    //已有活动数量

    public String photoUrl;
}
