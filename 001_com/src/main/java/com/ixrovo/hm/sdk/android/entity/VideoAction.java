/*
 * Records one video-call page action with its duration, call record ID and end status, and maps it
 * between org.json and fields. Every field is primitive, so serialize always writes all four keys.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAction {

    public int action;//停留页面
    public long timeDuration;//停留时间
    public long consultOrderId;//通话记录编号
    public int endStatus;//行为跳转到哪里

    /**
     * deserialize needs this no-argument constructor to create an empty instance before it fills
     * the fields.
     */
    public VideoAction(){
    }

    /**
     * Sets all four fields at once; the arguments are taken as given, with no range checks.
     */
    public VideoAction(int action,long timeDuration,long consultOrderId,int endStatus){
        this.action = action;
        this.timeDuration = timeDuration;
        this.consultOrderId = consultOrderId;
        this.endStatus = endStatus;
    }

    /**
     * Deserialize object from JSON string.
     */
    public static VideoAction deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return deserialize(new JSONObject(json));
    }

    /**
     * Deserialize object from JSON object.
     */
    public static VideoAction deserialize(JSONObject json) throws JSONException {
        // Null, JSON null or {} returns null; otherwise each absent key reads as 0.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        VideoAction object = new VideoAction();
        object.action = json.optInt("action");
        object.timeDuration = json.optLong("timeDuration");
        object.consultOrderId = json.optLong("consultOrderId");
        object.endStatus = json.optInt("endStatus");
        return object;
    }

    /**
     * Serialize object into JSON object.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("action", this.action);
        json.put("timeDuration", this.timeDuration);
        json.put("consultOrderId", this.consultOrderId);
        json.put("endStatus", this.endStatus);
        return json;
    }
}
