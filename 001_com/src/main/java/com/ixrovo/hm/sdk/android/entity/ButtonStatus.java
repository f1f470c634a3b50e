/*
 * Carries six boolean flags that are read from and written to JSON under the same key names.
 * deserialize(String) rejects null and empty text, then delegates to deserialize(JSONObject).
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonStatus {


    public boolean payButton;

    public boolean closeButton;

    public boolean viewCardsButton;

    public boolean serviceDetailButton;

    public boolean buyerConfirmOrder;

    public boolean buyerLgOrder;


    public ButtonStatus() {
    }

    public static ButtonStatus deserialize(String jsonString) throws JSONException {
        // Without this check, an empty string would reach the JSONObject constructor and throw
        // instead of returning null.
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when length() <= 0, so this is not an all-false instance.
     */
    public static ButtonStatus deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0) {
            return null;
        }

        ButtonStatus object = new ButtonStatus();
        // Each flag is false when its key is missing or its value cannot be read as a boolean. So
        // {"payButton":true} gives payButton true and the other five false.
        object.payButton = jsonObject.optBoolean("payButton");
        object.closeButton = jsonObject.optBoolean("closeButton");
        object.viewCardsButton = jsonObject.optBoolean("viewCardsButton");
        object.serviceDetailButton = jsonObject.optBoolean("serviceDetailButton");
        object.buyerConfirmOrder = jsonObject.optBoolean("buyerConfirmOrder");
        object.buyerLgOrder = jsonObject.optBoolean("buyerLgOrder");

        return object;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // All six flags are written every time, so in the output a false flag cannot be told apart
        // from one that was absent in the original input.
        jsonObject.put("payButton", payButton);
        jsonObject.put("closeButton", closeButton);
        jsonObject.put("viewCardsButton", viewCardsButton);
        jsonObject.put("serviceDetailButton", serviceDetailButton);
        jsonObject.put("buyerConfirmOrder", buyerConfirmOrder);
        jsonObject.put("buyerLgOrder", buyerLgOrder);
        return jsonObject;
    }
}
