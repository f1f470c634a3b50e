/*
 * Describes one prescription item (item id, name, amount, usage text, remark and sku) and maps it
 * to and from JSON with keys equal to the field names, useage included. deserialize(String) parses
 * the text and delegates to deserialize(JSONObject), and serialize mirrors that mapping.
 */
package com.ixrovo.hm.sdk.android.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处方条目对象
 */
public class PrescribeItem {
    /** 处方用药项目ID */
    public long itemId;
    /** 名称 */
    public String itemName;
    /** 用药期数 */
    public int amount;
    /** 用法 */
    public String useage;
    /** 备注 */
    public String remark;
    /** 商品ID */
    public String sku;

    /**
     * 反序列化
     *
     * @param jsonStr JSON字符串
     * @return PrescribeItem 处方条目对象
     * @throws JSONException JSON解析异常
     */
    public static PrescribeItem deserialize(String jsonStr) throws JSONException {
        PrescribeItem ret = null;
        // Null or empty text gives null. Malformed text throws JSONException.
        if (jsonStr != null && !jsonStr.isEmpty()) {
            ret = PrescribeItem.deserialize(new JSONObject(jsonStr));
        }
        return ret;
    }

    /**
     * 反序列化
     *
     * @param object JSONObject对象
     * @return PrescribeItem 处方条目对象
     * @throws JSONException JSON解析异常
     */
    public static PrescribeItem deserialize(JSONObject object) throws JSONException {
        PrescribeItem ret = null;
        // Null, JSONObject.NULL or {} gives null. Otherwise a missing itemId or amount defaults to
        // 0, and missing or JSON-null strings stay null.
        if (object != null && object != JSONObject.NULL && object.length() > 0) {
            ret = new PrescribeItem();
            ret.itemId = object.optLong("itemId");
            if (!object.isNull("itemName")) {
                ret.itemName = object.optString("itemName", null);
            }
            ret.amount = object.optInt("amount");
            if (!object.isNull("useage")) {
                ret.useage = object.optString("useage", null);
            }
            if (!object.isNull("remark")) {
                ret.remark = object.optString("remark", null);
            }
            if (!object.isNull("sku")) {
                // sku is kept as a string, so a numeric JSON sku such as 123 is read through
                // optString as the text 123.
                ret.sku = object.optString("sku", null);
            }
        }
        return ret;
    }

    /**
     * 序列化
     *
     * @return JSONObject 处方条目对象
     * @throws JSONException JSON解析异常
     */
    public JSONObject serialize() throws JSONException {
        JSONObject object = new JSONObject();
        // itemId and amount are always written, even when 0. Null strings are omitted, and
        // deserialize reads them back as null.
        object.put("itemId", itemId);
        if (this.itemName != null) {
            object.put("itemName", itemName);
        }
        object.put("amount", amount);
        if (this.useage != null) {
            object.put("useage", useage);
        }
        if (this.remark != null) {
            object.put("remark", remark);
        }
        if (this.sku != null) {
            object.put("sku", sku);
        }
        return object;
    }
}
