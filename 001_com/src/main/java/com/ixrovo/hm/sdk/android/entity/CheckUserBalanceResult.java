/*
 * Holds the answer to a balance check: balance type and amount, consumer type, and the final and
 * original amounts, all as int. deserialize(String) parses text and delegates to
 * deserialize(JSONObject), and serialize writes all five keys back as an org.json object.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckUserBalanceResult implements Serializable {

    private static final long serialVersionUID = 8178293335290033518L;

    /**
     * 余额类型
     */
    public int balanceType;

    /**
     * 余额分
     */
    public int balance;

    /**
     * 消费者类型
     */
    public int consumerType;

    /**
     * 最终金额(分） 为0 则无法购买
     */
    public int consumerAmount;

    /**
     * 原始金额(分)
     */
    public int originalConsumerAmount;

    public static CheckUserBalanceResult deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return CheckUserBalanceResult.deserialize(new JSONObject(json));
    }

    public static CheckUserBalanceResult deserialize(JSONObject json) throws JSONException {
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            // Null, the JSON null sentinel or {} returns null instead of a zero-filled result.
            return null;
        }

        CheckUserBalanceResult obj = new CheckUserBalanceResult();
        // Each missing or non-numeric key becomes 0, so an absent consumerAmount reads as 0.
        obj.balanceType = json.optInt("balanceType");
        obj.balance = json.optInt("balance");
        obj.consumerType = json.optInt("consumerType");
        obj.consumerAmount = json.optInt("consumerAmount");
        obj.originalConsumerAmount = json.optInt("originalConsumerAmount");

        return obj;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        // All five ints are always written, including zeros.
        json.put("balanceType", this.balanceType);
        json.put("balance", this.balance);
        json.put("consumerType", this.consumerType);
        json.put("consumerAmount", this.consumerAmount);
        json.put("originalConsumerAmount", this.originalConsumerAmount);

        return json;
    }
}
