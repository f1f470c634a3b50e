/*
 * Holds a single isOpen flag that is read from and written to JSON. Null, empty-string and
 * empty-object inputs all give null instead of an instance.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ArbitraryList {


    public boolean isOpen;


    public ArbitraryList() {
    }

    public static ArbitraryList deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when length() <= 0, so no object is produced from that input.
     */
    public static ArbitraryList deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ArbitraryList object = new ArbitraryList();
        // optBoolean gives false for a missing key, and it also accepts the strings "true" and
        // "false".
        object.isOpen = jsonObject.optBoolean("isOpen");

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // isOpen is always written, so input that lacked the key reads as false and serializes as
        // {"isOpen":false}.
        jsonObject.put("isOpen", isOpen);
        return jsonObject;
    }
}
