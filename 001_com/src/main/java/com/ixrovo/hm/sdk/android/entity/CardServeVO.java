/*
 * Holds a serve name, a serve type and a serve count, converted to and from JSON.
 * deserialize(String) returns null for null or empty text and otherwise delegates to
 * deserialize(JSONObject).
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardServeVO implements Serializable {
    /**
     * Java serialization stream version. Changing it breaks loading CardServeVO objects serialized
     * earlier.
     */
    private static final long serialVersionUID = 2315014582778873438L;


    public String serveName;

    public String serveType;

    public int serveNum;


    public CardServeVO() {
    }

    public static CardServeVO deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null for a null or JSONObject.NULL object, or when length() <= 0.
     */
    public static CardServeVO deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        CardServeVO object = new CardServeVO();
        // isNull is true both for a missing key and for JSON null, so either case leaves serveName
        // and serveType null.
        if (!jsonObject.isNull("serveName")) {
            object.serveName = jsonObject.optString("serveName", null);
        }

        if (!jsonObject.isNull("serveType")) {
            object.serveType = jsonObject.optString("serveType", null);
        }

        // serveNum is 0 when the key is missing or its value cannot be read.
        object.serveNum = jsonObject.optInt("serveNum");

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // String fields are left out when null, so a round trip keeps them null. serveNum is
        // always written.
        if (serveName != null) {
            jsonObject.put("serveName", (Object) serveName);
        }

        if (serveType != null) {
            jsonObject.put("serveType", (Object) serveType);
        }

        jsonObject.put("serveNum", serveNum);
        return jsonObject;
    }
}
