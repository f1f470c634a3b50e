package com.pingan.net.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class UserBindResponse {

    public String content;

    private String json;

    public UserBindResponse() {
    }

    public UserBindResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getContent() {
        return content;
    }
}
