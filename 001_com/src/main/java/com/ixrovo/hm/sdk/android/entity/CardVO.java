/*
 * Holds a card name, number and secret, a user id, and a start and end value, converted to and
 * from JSON under the same key names. deserialize(String) returns null for null or empty text and
 * delegates to deserialize(JSONObject). serialize writes the three strings only when non-null and
 * the three longs every time.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CardVO implements Serializable {
    /**
     * Java serialization stream version. Changing it breaks loading CardVO objects serialized
     * earlier.
     */
    private static final long serialVersionUID = 1428038143689685334L;


    public String cardName;

    public String cardNo;

    public String cardSecret;

    public long userId;

    public long effectDateStart;

    public long effectDateEnd;


    public CardVO() {
    }

    public static CardVO deserialize(String jsonString) throws JSONException {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null for a null or JSONObject.NULL object, or when length() <= 0.
     */
    public static CardVO deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        CardVO object = new CardVO();
        // Each string field stays null when its key is missing or JSON null. A non-string value is
        // stored as its string form.
        if (!jsonObject.isNull("cardName")) {
            object.cardName = jsonObject.optString("cardName", null);
        }

        if (!jsonObject.isNull("cardNo")) {
            object.cardNo = jsonObject.optString("cardNo", null);
        }

        if (!jsonObject.isNull("cardSecret")) {
            object.cardSecret = jsonObject.optString("cardSecret", null);
        }

        // The three long fields default to 0 when missing, so an absent effectDateStart or
        // effectDateEnd reads as 0 and is written back as 0.
        object.userId = jsonObject.optLong("userId");
        object.effectDateStart = jsonObject.optLong("effectDateStart");
        object.effectDateEnd = jsonObject.optLong("effectDateEnd");

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (cardName != null) {
            jsonObject.put("cardName", (Object) cardName);
        }

        if (cardNo != null) {
            jsonObject.put("cardNo", (Object) cardNo);
        }

        if (cardSecret != null) {
            jsonObject.put("cardSecret", (Object) cardSecret);
        }

        jsonObject.put("userId", userId);
        jsonObject.put("effectDateStart", effectDateStart);
        jsonObject.put("effectDateEnd", effectDateEnd);
        return jsonObject;
    }
}
