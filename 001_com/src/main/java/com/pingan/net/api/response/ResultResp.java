package com.pingan.net.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class ResultResp {

    public Boolean value;

    private String json;

    public ResultResp() {
    }

    public ResultResp(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
