package com.pingan.net.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class MainPageInfoListResponse {

    public String data;

    private String json;

    public MainPageInfoListResponse() {
    }

    public MainPageInfoListResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getData() {
        return data;
    }
}
