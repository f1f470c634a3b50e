package com.pingan.api.client.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class ResultResponse {

    public Object result;

    private String json;

    public ResultResponse() {
    }

    public ResultResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
