package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * 任务详细信息
 */
public class TaskDetail implements Serializable {
    /**
     * Returns null for a null or empty string.
     */
    public static TaskDetail deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static TaskDetail deserialize(c_2 json) throws b_2 {
        TaskDetail obj = null;
        // Returns null when json fails the checks. taskInfo may be null when TaskInfo.deserialize
        // returns null for the nested value.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new TaskDetail();
            obj.taskInfo = TaskInfo.deserialize(json.p("taskInfo"));
            if (json.isNull("taskShareUrl") == false) {
                obj.taskShareUrl = json.optString("taskShareUrl", null);
            }
        }
        return obj;
    }

    /**
     * Each key is written only when its field is non-null.
     */
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        if (taskInfo != null) {
            json.a("taskInfo", taskInfo.serialize());
        }
        if (taskShareUrl != null) {
            json.a("taskShareUrl", (Object) taskShareUrl);
        }
        return json;
    }

    private static final long serialVersionUID = 7102246925171318203L;
    public TaskInfo taskInfo;      //任务信息
    public String taskShareUrl;    //任务分享路径
}
