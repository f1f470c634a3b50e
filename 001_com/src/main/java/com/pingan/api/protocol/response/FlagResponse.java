package com.pingan.api.protocol.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class FlagResponse {

    public Object value;

    private String json;

    public FlagResponse() {
    }

    public FlagResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
