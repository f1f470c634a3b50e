/*
 * Holds a mask int, a name and an isOn flag, converted to and from JSON. Null and empty-string
 * inputs give null before any parsing.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class CapSwitchVO {


    public int mask;

    public String name;

    public boolean isOn;


    public CapSwitchVO() {
    }

    public static CapSwitchVO deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when length() <= 0.
     */
    public static CapSwitchVO deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        CapSwitchVO object = new CapSwitchVO();
        // optInt gives 0 for a missing key, and a double such as 3.7 is truncated to 3.
        object.mask = jsonObject.optInt("mask");

        // name stays null both for a missing key and for JSON null.
        if (!jsonObject.isNull("name")) {
            object.name = jsonObject.optString("name", null);
        }

        object.isOn = jsonObject.optBoolean("isOn");

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mask", mask);
        // name is left out when null, while mask and isOn are always written.
        if (name != null) {
            jsonObject.put("name", (Object) name);
        }

        jsonObject.put("isOn", isOn);
        return jsonObject;
    }
}
