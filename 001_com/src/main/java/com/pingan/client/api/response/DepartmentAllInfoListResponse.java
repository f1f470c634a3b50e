package com.pingan.client.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class DepartmentAllInfoListResponse {

    public String value;

    private String json;

    public DepartmentAllInfoListResponse() {
    }

    public DepartmentAllInfoListResponse(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getValue() {
        return value;
    }
}
