/*
 * Carries a task's name, type, credit and finished flag and converts it to and from JSON. Parsing
 * goes from the string overload to the object overload, and serialize writes the same four keys,
 * omitting only null strings.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统任务信息
 */
public class SystemTaskInfo {
    public static SystemTaskInfo deserialize(String jsonString)
            throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static SystemTaskInfo deserialize(JSONObject json)
            throws JSONException {
        SystemTaskInfo obj = null;
        // Unlike the other entities, taskName and taskType are read without the isNull(...) check.
        // Returns null when json fails the null, JSONObject.NULL or length() checks.
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new SystemTaskInfo();
            obj.taskName = json.optString("taskName", null);
            obj.taskType = json.optString("taskType", null);
            // Missing credit gives 0 and missing isFinished gives false, so an absent key cannot
            // be told apart from an unfinished task worth no points.
            obj.credit = json.optInt("credit");
            obj.isFinished = json.optBoolean("isFinished");
        }
        return obj;
    }

    public JSONObject serialize()
            throws JSONException {
        JSONObject json = new JSONObject();
        if (taskName != null) {
            json.put("taskName", (Object) taskName);
        }
        if (taskType != null) {
            json.put("taskType", (Object) taskType);
        }
        // credit and isFinished are always written, so the output has length() of at least 2 and
        // passes the length check in deserialize.
        json.put("credit", credit);
        json.put("isFinished", isFinished);
        return json;
    }

    public String taskName;        //任务名称
    public String taskType;        //任务类型
    public int credit;             //任务完成后所加积分
    public boolean isFinished;     //任务是否已经完成
}
