package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class cn_2 {

    public String a;

    private String json;

    public cn_2() {
    }

    public cn_2(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }

    public String a() {
        return a;
    }
}
