/*
 * Converts one voucher pass record between JSON and public fields. skuId, itemId, userId and
 * categoryId are required longs read with getLong, while voucherNo, voucherName and itemName are
 * optional strings. serialize always writes the longs and writes the strings only when non-null,
 * so null strings come back as null.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class VoucherPassInfo {
    public long skuId;
    public String voucherNo;
    public String voucherName;
    public long itemId;
    public String itemName;
    public long userId;
    public long categoryId;

    public static VoucherPassInfo deserialize(String json) throws JSONException {
        return (json == null || json.isEmpty()) ? null : deserialize(new JSONObject(json));
    }

    public static VoucherPassInfo deserialize(JSONObject json) throws JSONException {
        // Null, JSON null or {} returns null rather than an object with zero ids.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }
        VoucherPassInfo voucherPassInfo = new VoucherPassInfo();
        // Any missing or non-numeric id key throws JSONException, and no object is returned.
        voucherPassInfo.skuId = json.getLong("skuId");
        // Absent or JSON-null strings leave the field null.
        if (!json.isNull("voucherNo")) {
            voucherPassInfo.voucherNo = json.optString("voucherNo", null);
        }
        if (!json.isNull("voucherName")) {
            voucherPassInfo.voucherName = json.optString("voucherName", null);
        }
        voucherPassInfo.itemId = json.getLong("itemId");
        if (!json.isNull("itemName")) {
            voucherPassInfo.itemName = json.optString("itemName", null);
        }
        voucherPassInfo.userId = json.getLong("userId");
        voucherPassInfo.categoryId = json.getLong("categoryId");
        return voucherPassInfo;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // Zero ids are still written, so a default instance serializes with all four id keys
        // present.
        json.put("skuId", skuId);
        if (voucherNo != null) {
            json.put("voucherNo", voucherNo);
        }
        if (voucherName != null) {
            json.put("voucherName", voucherName);
        }
        json.put("itemId", itemId);
        if (itemName != null) {
            json.put("itemName", itemName);
        }
        json.put("userId", userId);
        json.put("categoryId", categoryId);
        return json;
    }

}
