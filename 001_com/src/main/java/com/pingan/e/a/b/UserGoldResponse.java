package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class UserGoldResponse {

    public double a;

    private String json;

    public UserGoldResponse() {
    }

    public UserGoldResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
