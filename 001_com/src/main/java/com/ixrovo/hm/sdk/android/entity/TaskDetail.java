/*
 * Combines a task's information with its share path. deserialize reads "taskInfo" through
 * TaskInfo.deserialize, and serialize writes it back through TaskInfo.serialize, omitting null
 * parts.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务详细信息
 */
public class TaskDetail implements Serializable {
    public static TaskDetail deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }
        JSONObject json = new JSONObject(jsonString);
        return deserialize(json);
    }

    public static TaskDetail deserialize(JSONObject json) throws JSONException {
        TaskDetail obj = null;
        if (json != null && json != JSONObject.NULL && json.length() > 0) {
            obj = new TaskDetail();
            // A missing or non-object taskInfo reaches TaskInfo.deserialize as null.
            obj.taskInfo = TaskInfo.deserialize(json.optJSONObject("taskInfo"));
            if (json.isNull("taskShareUrl") == false) {
                obj.taskShareUrl = json.optString("taskShareUrl", null);
            }
        }
        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // With both fields null the output is {}, which deserialize returns as null.
        if (taskInfo != null) {
            json.put("taskInfo", taskInfo.serialize());
        }
        if (taskShareUrl != null) {
            json.put("taskShareUrl", (Object) taskShareUrl);
        }
        return json;
    }

    /**
     * Java serialization checks this value when reading a stream, so changing it makes previously
     * serialized TaskDetail objects fail to load.
     */
    private static final long serialVersionUID = 7102246925171318203L;
    public TaskInfo taskInfo;      //任务信息
    public String taskShareUrl;    //任务分享路径
}
