package com.pingan.e.a.b;

import com.pingan.e.b.ResponseValues;

/**
 * Answer of a gateway request, read from the JSON content.
 */
public class cz {


    public String id;
    public String name;
    public java.util.List<com.ixrovo.hm.sdk.android.entity.DeptTag> tags;

    private String json;

    public cz() {
    }

    public cz(String json) throws org.json.JSONException {
        this.json = json;
        ResponseValues.fill(this, json);
    }


    /** Reads the object from its JSON; null for null. */
    public static cz a(org.json.JSONObject object) throws org.json.JSONException {
        return object == null ? null : new cz(object.toString());
    }

    /** The object as JSON. */
    public org.json.JSONObject a() throws org.json.JSONException {
        return new org.json.JSONObject(json == null ? "{}" : json);
    }
}
