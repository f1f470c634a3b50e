package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class ay {

    public boolean a;

    private String json;

    public ay() {
    }

    public ay(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
