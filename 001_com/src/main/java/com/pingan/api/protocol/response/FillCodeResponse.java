package com.pingan.api.protocol.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class FillCodeResponse {

    public String payload;

    private String json;

    public FillCodeResponse() {
    }

    public FillCodeResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getPayload() {
        return payload;
    }
}
