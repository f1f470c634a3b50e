/*
 * Carries a queue position and the total queue length, mapped to and from JSON under the keys
 * index and queueLength, and is Serializable with a fixed version UID.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TMQueueInfo implements Serializable {

    private static final long serialVersionUID = 873019791526295119L;

    public int index;//排队位置

    public int queueLength;//队列总长度

    public static TMQueueInfo deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            return deserialize(new JSONObject(jsonStr));
        } else {
            return null;
        }
    }

    public static TMQueueInfo deserialize(JSONObject jsonObj) throws JSONException {
        // Null, JSONObject.NULL and an empty object give null, as does a null or empty string in
        // the other overload. Missing keys read as 0, so an index of 0 can mean either position 0
        // or an absent field.
        if (jsonObj != null && jsonObj != JSONObject.NULL && jsonObj.length() > 0) {
            TMQueueInfo entity = new TMQueueInfo();
            entity.index = jsonObj.optInt("index");
            entity.queueLength = jsonObj.optInt("queueLength");
            return entity;
        } else {
            return null;
        }
    }


    public JSONObject serialize() throws JSONException {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("index", index);
        jsonObj.put("queueLength", queueLength);
        return jsonObj;
    }
}
