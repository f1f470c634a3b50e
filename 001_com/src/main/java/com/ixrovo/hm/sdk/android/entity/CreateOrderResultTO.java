/*
 * Reads and writes the result of creating an order: a business order id, a payment URL and a
 * success flag. A missing id reads as 0 and a missing success as false. payUrl stays null when
 * absent and is omitted from serialize when null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建订单结果
 */
public class CreateOrderResultTO {
    public long bizOrderId;
    public String payUrl;
    public boolean success;

    public CreateOrderResultTO() {
    }

    public static CreateOrderResultTO deserialize(String jsonStr) throws JSONException {
        if (jsonStr != null && !jsonStr.isEmpty()) {
            JSONObject jsonObject = new JSONObject(jsonStr);
            return deserialize(jsonObject);
        }
        return null;
    }

    /**
     * A null or empty object gives null, so {} is not turned into a result with success false;
     * callers get null instead.
     */
    public static CreateOrderResultTO deserialize(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        CreateOrderResultTO result = new CreateOrderResultTO();

        result.bizOrderId = jsonObject.optLong("bizOrderId");
        if (!jsonObject.isNull("payUrl"))
            result.payUrl = jsonObject.optString("payUrl", null);
        result.success = jsonObject.optBoolean("success");

        return result;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("bizOrderId", bizOrderId);
        if (payUrl != null) {
            json.put("payUrl", payUrl);
        }
        json.put("success", success);
        return json;
    }
}
