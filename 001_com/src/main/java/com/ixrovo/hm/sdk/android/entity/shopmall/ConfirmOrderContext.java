/*
 * Bundles an Address, an ItemInfo and a long balance for order confirmation, and converts them to
 * and from JSON. The two nested values are passed to their own types' deserialize and serialize,
 * while the balance is handled directly.
 */
package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单的上下文对象。
 */
public class ConfirmOrderContext {

    /**
     * 默认收货地址。
     */
    public Address defaultAddress;

    /**
     * 套餐信息。
     */
    public ItemInfo itemInfo;

    /**
     * 用户当前的金币余额。
     */
    public long goldBalance;

    public static ConfirmOrderContext deserialize(String jsonObjectStr) throws org.json.JSONException {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new JSONObject(jsonObjectStr));
    }

    /**
     * optJSONObject hands over null when a key is missing or not an object, and whatever the
     * nested deserialize returns is stored as is. goldBalance becomes 0 when missing.
     */
    public static ConfirmOrderContext deserialize(JSONObject jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == JSONObject.NULL || jsonObject.length() <= 0)
            return null;
        ConfirmOrderContext confirmOrderContext = new ConfirmOrderContext();
        confirmOrderContext.defaultAddress = Address.deserialize(jsonObject.optJSONObject("defaultAddress"));
        confirmOrderContext.itemInfo = ItemInfo.deserialize(jsonObject.optJSONObject("itemInfo"));
        confirmOrderContext.goldBalance = jsonObject.optLong("goldBalance");
        return confirmOrderContext;
    }

    public JSONObject serialize() throws org.json.JSONException {
        final JSONObject jsonObject = new JSONObject();
        // Nested keys are written only for non-null fields, while goldBalance is always written.
        if (defaultAddress != null)
            jsonObject.put("defaultAddress", defaultAddress.serialize());
        if (itemInfo != null)
            jsonObject.put("itemInfo", itemInfo.serialize());
        jsonObject.put("goldBalance", goldBalance);
        return jsonObject;
    }
}
