package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息推送链接
 */
public class MessagePushLink implements Serializable {

    private static final long serialVersionUID = 1L;

    public String url;
    public String content;

    public static MessagePushLink deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return MessagePushLink.deserialize(new JSONObject(json));
    }

    public static MessagePushLink deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        MessagePushLink obj = new MessagePushLink();

        if (!json.isNull("url")) {
            obj.url = json.optString("url", null);
        }
        if (!json.isNull("content")) {
            obj.content = json.optString("content", null);
        }

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        if (this.url != null) {
            json.put("url", this.url);
        }
        if (this.content != null) {
            json.put("content", this.content);
        }

        return json;
    }
}
