package com.pingan.api.model.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class PostsResponse {


    private String json;

    public PostsResponse() {
    }

    public PostsResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String serialize() {
        return json;
    }
}
