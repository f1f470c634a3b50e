package com.pingan.api.model.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class WbTokenResponse {

    public String webToken;

    private String json;

    public WbTokenResponse() {
    }

    public WbTokenResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
