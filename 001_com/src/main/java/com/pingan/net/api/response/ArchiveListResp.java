package com.pingan.net.api.response;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class ArchiveListResp {

    public String payload;

    private String json;

    public ArchiveListResp() {
    }

    public ArchiveListResp(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String getPayload() {
        return payload;
    }
}
