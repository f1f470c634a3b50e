/*
 * Carries a product's share details (SKU and SPU ids, name, image, seller message, commission and
 * title text) and converts them to and from org.json objects. deserialize(String) parses text and
 * hands it to deserialize(JSONObject), which copies each key into a field. serialize writes the
 * same keys back.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Api_MERCENARY_ItemShareInfo implements Serializable {
    public long skuId;

    public long spuId;

    //商品名称
    public String itemName;

    //商品图片地址
    public String itemImage;

    //卖家留言
    public String leaveMessage;

    //佣金数目
    public long commissionNumber;

    //标题
    public String mainTitle;

    //副标题
    public String subtitle;

    //长标签，会有编辑 e.g.《小赚一笔》、《看到 • 赚到》
    public String subtitleTag;

    //复制链接和海报分享操作区是否展示
    public boolean hasCopyButton;

    //佣金范围，up && min = max
    public String commissionRange;

    public static Api_MERCENARY_ItemShareInfo deserialize(String json) throws JSONException {
        if (json == null || json.isEmpty()) {
            return null;
        }

        return Api_MERCENARY_ItemShareInfo.deserialize(new JSONObject(json));
    }

    public static Api_MERCENARY_ItemShareInfo deserialize(JSONObject json) throws JSONException {
        // Null, the JSON null sentinel or an empty object returns null.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) {
            return null;
        }

        Api_MERCENARY_ItemShareInfo obj = new Api_MERCENARY_ItemShareInfo();
        // Both ids are read with optLong, so a missing id becomes 0.
        obj.skuId = json.optLong("skuId");
        obj.spuId = json.optLong("spuId");

        // isNull covers both a missing key and a JSON null, so either case leaves the field null.
        if (!json.isNull("itemName")) {
            obj.itemName = json.optString("itemName", null);
        }

        if (!json.isNull("itemImage")) {
            obj.itemImage = json.optString("itemImage", null);
        }

        if (!json.isNull("leaveMessage")) {
            obj.leaveMessage = json.optString("leaveMessage", null);
        }

        // commissionNumber is a long read as sent. A missing key gives 0, and optLong truncates a
        // fractional JSON number.
        obj.commissionNumber = json.optLong("commissionNumber");

        if (!json.isNull("mainTitle")) {
            obj.mainTitle = json.optString("mainTitle", null);
        }

        if (!json.isNull("subtitle")) {
            obj.subtitle = json.optString("subtitle", null);
        }

        if (!json.isNull("subtitleTag")) {
            obj.subtitleTag = json.optString("subtitleTag", null);
        }

        // A missing hasCopyButton gives false.
        obj.hasCopyButton = json.optBoolean("hasCopyButton");

        // commissionRange is kept as the text that was sent, with no parsing of its bounds.
        if (!json.isNull("commissionRange")) {
            obj.commissionRange = json.optString("commissionRange", null);
        }

        return obj;
    }

    /**
     * The ids, commissionNumber and hasCopyButton are always written. Each string is written only
     * when non-null, so a field that arrived as JSON null is left out on the way back.
     */
    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();

        json.put("skuId", this.skuId);
        json.put("spuId", this.spuId);

        if (this.itemName != null) {
            json.put("itemName", this.itemName);
        }

        if (this.itemImage != null) {
            json.put("itemImage", this.itemImage);
        }

        if (this.leaveMessage != null) {
            json.put("leaveMessage", this.leaveMessage);
        }

        json.put("commissionNumber", this.commissionNumber);

        if (this.mainTitle != null) {
            json.put("mainTitle", this.mainTitle);
        }

        if (this.subtitle != null) {
            json.put("subtitle", this.subtitle);
        }

        if (this.subtitleTag != null) {
            json.put("subtitleTag", this.subtitleTag);
        }

        json.put("hasCopyButton", this.hasCopyButton);

        if (this.commissionRange != null) {
            json.put("commissionRange", this.commissionRange);
        }

        return json;
    }
}
