/*
 * Result of a task check-in call. It holds a single taskStatus flag, read from and written to JSON
 * under the key taskStatus.
 */
package com.pingan.papd.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务打卡接口返回结果
 *
 */
public class TaskCallbackResultInfo implements Serializable {

    private static final long serialVersionUID = 3291831990377175718L;

    public boolean taskStatus;

    public static TaskCallbackResultInfo deserialize(String data) throws JSONException{
        TaskCallbackResultInfo tinfo = null;

        JSONObject qObj = null;
        // String.isEmpty is used here, so null or empty text returns null and invalid text throws
        // JSONException.
        if(null != data && !data.isEmpty()) {
            qObj = new JSONObject(data);
            tinfo = deserialize(qObj);
        }

        return  tinfo;
    }


    public static TaskCallbackResultInfo deserialize(JSONObject json) throws JSONException {
        TaskCallbackResultInfo tinfo = null;

        // Null, JSONObject.NULL, or an object with no keys returns null instead of an object with
        // false.
        if(null == json || json == JSONObject.NULL || json.length()<=0) {
            return tinfo;
        }

        tinfo = new TaskCallbackResultInfo();

        // A missing key reads as false through optBoolean.
        tinfo.taskStatus = json.optBoolean("taskStatus");

        return tinfo;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("taskStatus", this.taskStatus);
        return json;
    }
}
