package com.pingan.protocol.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class BoolResponse {

    public Object value;

    private String json;

    public BoolResponse() {
    }

    public BoolResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
