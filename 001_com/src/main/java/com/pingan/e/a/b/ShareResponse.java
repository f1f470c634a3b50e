package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class ShareResponse {

    public String data;

    private String json;

    public ShareResponse() {
    }

    public ShareResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getData() {
        return data;
    }
}
