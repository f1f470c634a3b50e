package com.pingan.protocol.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class ActGroupCategoryListResponse {

    public String value;

    private String json;

    public ActGroupCategoryListResponse() {
    }

    public ActGroupCategoryListResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getValue() {
        return value;
    }
}
