package com.pingan.api.model.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class CompleteTaskResponse {

    public Object result;

    private String json;

    public CompleteTaskResponse() {
    }

    public CompleteTaskResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
