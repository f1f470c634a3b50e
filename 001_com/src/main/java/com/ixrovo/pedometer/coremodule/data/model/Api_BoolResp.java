/*
 * Carries one boolean to and from JSON under the key value; the string deserializer parses the
 * text and hands off to the object deserializer.
 */
package com.ixrovo.pedometer.coremodule.data.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_BoolResp {
    public boolean value;

    public static Api_BoolResp deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jo = new JSONObject(jsonStr);
            return Api_BoolResp.deserialize(jo);
        }
        return null;
    }

    public static Api_BoolResp deserialize(JSONObject jo) throws JSONException {
        // Null or key-less input returns null instead of an instance, so callers must null-check;
        // a missing value key gives false.
        if (jo == null || jo == JSONObject.NULL || jo.length() <= 0) {
            return null;
        }
        Api_BoolResp ins = new Api_BoolResp();
        ins.value = jo.optBoolean("value");
        return ins;
    }


    public JSONObject serialize() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("value", value);
        return jo;
    }
}
