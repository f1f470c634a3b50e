package com.pingan.api.model.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class RenewTokenResponse {

    public long expireTime;
    public long userId;
    public String userToken;

    private String json;

    public RenewTokenResponse() {
    }

    public RenewTokenResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
