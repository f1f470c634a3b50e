package com.pingan.net.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class CardListResponse {

    public String result;

    private String json;

    public CardListResponse() {
    }

    public CardListResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getResult() {
        return result;
    }
}
