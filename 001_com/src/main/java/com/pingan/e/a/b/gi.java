package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class gi {

    public Object a;

    private String json;

    public gi() {
    }

    public gi(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }
}
