package com.ixrovo.hm.sdk.android.entity;

import org.b.b_2;
import org.b.c_2;

/**
 * Set of six boolean flags; every flag is always serialized.
 */
public class ButtonStatus {


    public boolean payButton;

    public boolean closeButton;

    public boolean viewCardsButton;

    public boolean serviceDetailButton;

    public boolean buyerConfirmOrder;

    public boolean buyerLgOrder;


    public ButtonStatus() {
    }

    public static ButtonStatus deserialize(String jsonString) throws b_2 {
        if (jsonString == null || jsonString.isEmpty()) {
            return null;
        }

        c_2 jsonObject = new c_2(jsonString);
        return deserialize(jsonObject);
    }

    /**
     * Returns null when b() <= 0, so this is not an all-false instance.
     */
    public static ButtonStatus deserialize(c_2 jsonObject) throws b_2 {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0) {
            return null;
        }

        ButtonStatus object = new ButtonStatus();
        // Each flag is read through l independently.
        object.payButton = jsonObject.optBoolean("payButton");
        object.closeButton = jsonObject.optBoolean("closeButton");
        object.viewCardsButton = jsonObject.optBoolean("viewCardsButton");
        object.serviceDetailButton = jsonObject.optBoolean("serviceDetailButton");
        object.buyerConfirmOrder = jsonObject.optBoolean("buyerConfirmOrder");
        object.buyerLgOrder = jsonObject.optBoolean("buyerLgOrder");

        return object;
    }

    public c_2 serialize() throws b_2 {
        c_2 jsonObject = new c_2();
        jsonObject.b("payButton", payButton);
        jsonObject.b("closeButton", closeButton);
        jsonObject.b("viewCardsButton", viewCardsButton);
        jsonObject.b("serviceDetailButton", serviceDetailButton);
        jsonObject.b("buyerConfirmOrder", buyerConfirmOrder);
        jsonObject.b("buyerLgOrder", buyerLgOrder);
        return jsonObject;
    }
}
