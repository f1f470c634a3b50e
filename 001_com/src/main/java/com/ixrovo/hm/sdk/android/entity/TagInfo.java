package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

public class TagInfo implements Serializable {
    private static final long serialVersionUID = 1445694148121925255L;

    /**
     * Unlike the other entities, there is no null or empty guard here, so the string goes straight
     * to the c_2 constructor.
     */
    public static TagInfo deserialize(String jsonStr) throws b_2 {
        c_2 json = new c_2(jsonStr);
        return deserialize(json);
    }

    public static TagInfo deserialize(c_2 json) throws b_2 {
        TagInfo obj = null;
        // There is no b() check here, so json with b() of zero still yields a TagInfo with default
        // fields.
        if (json != null && json != c_2.a) {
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
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        json.b("id", id);

        if (name != null) {
            json.a("name", (Object) name);
        }

        json.b("domainId", domainId);

        if (type != null) {
            json.a("type", (Object) type);
        }

        json.b("hot", hot);
        json.b("taskCount", taskCount);
        json.b("activityCount", activityCount);

        if (photoUrl != null) {
            json.a("photoUrl", (Object) photoUrl);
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
