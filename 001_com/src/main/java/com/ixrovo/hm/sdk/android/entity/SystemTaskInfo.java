package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * 系统任务信息
 */
public class SystemTaskInfo {
    /**
     * Returns null for a null or empty string.
     */
    public static SystemTaskInfo deserialize(String jsonString)
            throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        c_2 json = new c_2(jsonString);
        return deserialize(json);
    }

    public static SystemTaskInfo deserialize(c_2 json)
            throws b_2 {
        SystemTaskInfo obj = null;
        // Unlike the other entities, taskName and taskType are read without the j(...) check.
        // Returns null when json fails the null, c_2.a or b() checks.
        if (json != null && json != c_2.a && json.length() > 0) {
            obj = new SystemTaskInfo();
            obj.taskName = json.optString("taskName", null);
            obj.taskType = json.optString("taskType", null);
            obj.credit = json.optInt("credit");
            obj.isFinished = json.optBoolean("isFinished");
        }
        return obj;
    }

    /**
     * credit and isFinished are always written; null names and types are left out.
     */
    public c_2 serialize()
            throws b_2 {
        c_2 json = new c_2();
        if (taskName != null) {
            json.a("taskName", (Object) taskName);
        }
        if (taskType != null) {
            json.a("taskType", (Object) taskType);
        }
        json.b("credit", credit);
        json.b("isFinished", isFinished);
        return json;
    }

    public String taskName;        //任务名称
    public String taskType;        //任务类型
    public int credit;             //任务完成后所加积分
    public boolean isFinished;     //任务是否已经完成
}
