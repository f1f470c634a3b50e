package com.ixrovo.archery;

import org.json.JSONObject;

/**
 * A custom push message as the push channel delivers it: a JSON object with its "title" and its
 * "content" (the payload the app's push handling reads).
 */
public class PushMessage {
    private final String title;
    private final String content;

    public PushMessage(JSONObject json) {
        title = json.optString("title", null);
        Object body = json.opt("content");
        content = body == null || body == JSONObject.NULL ? null : body.toString();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
