package com.pingan.api.client.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class BizOrderCountResponse {

    public String data;

    private String json;

    public BizOrderCountResponse() {
    }

    public BizOrderCountResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getData() {
        return data;
    }
}
