package com.pingan.protocol.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class UserProfileResponse {

    public String data;

    private String json;

    public UserProfileResponse() {
    }

    public UserProfileResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getData() {
        return data;
    }
}
