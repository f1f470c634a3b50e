package com.ixrovo.hm.sdk.android.entity.shopmall;

import org.b.b_2;
import org.b.c_2;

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

    /**
     * Returns null for a null or empty string; otherwise delegates to the object overload.
     */
    public static ConfirmOrderContext deserialize(String jsonObjectStr) throws org.json.JSONException {
        if (jsonObjectStr == null || jsonObjectStr.isEmpty())
            return null;
        return deserialize(new c_2(jsonObjectStr));
    }

    /**
     * Returns null when jsonObject fails the checks on its first line.
     */
    public static ConfirmOrderContext deserialize(c_2 jsonObject) throws org.json.JSONException {
        if (jsonObject == null || jsonObject == c_2.a || jsonObject.length() <= 0)
            return null;
        ConfirmOrderContext confirmOrderContext = new ConfirmOrderContext();
        // The nested deserializers return null for missing or failing objects, so defaultAddress
        // and itemInfo may be null.
        confirmOrderContext.defaultAddress = Address.deserialize(jsonObject.p("defaultAddress"));
        confirmOrderContext.itemInfo = ItemInfo.deserialize(jsonObject.p("itemInfo"));
        confirmOrderContext.goldBalance = jsonObject.optLong("goldBalance");
        return confirmOrderContext;
    }

    /**
     * Null nested objects omit their keys, while goldBalance is always written.
     */
    public c_2 serialize() throws org.json.JSONException {
        final c_2 jsonObject = new c_2();
        if (defaultAddress != null)
            jsonObject.a("defaultAddress", defaultAddress.serialize());
        if (itemInfo != null)
            jsonObject.a("itemInfo", itemInfo.serialize());
        jsonObject.b("goldBalance", goldBalance);
        return jsonObject;
    }
}
