/*
 * Holds total and unFinished counts plus a url, read from and written to JSON. deserialize(String)
 * rejects null and empty text before parsing, then delegates to deserialize(JSONObject).
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BizOrderCount implements Serializable {
    /**
     * Java serialization stream version. Changing it breaks loading BizOrderCount objects
     * serialized earlier.
     */
    private static final long serialVersionUID = 399854672482415914L;


    public int total;

    public int unFinished;

    public String url;


    public BizOrderCount() {
    }

    public static BizOrderCount deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when length() <= 0; otherwise total and unFinished are read with optInt.
     */
    public static BizOrderCount deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        BizOrderCount object = new BizOrderCount();
        object.total = jsonObject.optInt("total");
        object.unFinished = jsonObject.optInt("unFinished");

        // url stays null both when the key is absent and when it is JSON null. Any other value is
        // turned into its string form by optString, so 5 becomes "5".
        if (!jsonObject.isNull("url")) {
            object.url = jsonObject.optString("url", null);
        }

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Both counts are always written, so missing inputs reappear as 0. url is written only
        // when it is non-null.
        jsonObject.put("total", total);
        jsonObject.put("unFinished", unFinished);
        if (url != null) {
            jsonObject.put("url", (Object) url);
        }

        return jsonObject;
    }
}
