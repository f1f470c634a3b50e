/*
 * Holds one product's identifiers, prices, integer flags and display text, and converts it to and
 * from a flat JSON object with no nested entities. Twelve numeric fields are always read, with a
 * fallback of 0, and always written. The nine text fields are read only when present and non-null,
 * and written only when non-null. The order of reads and writes differs from the field
 * declarations, but this has no effect because each key is handled independently.
 */
package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SSProductDto
implements Serializable {
    public int available;
    public long directPrice;
    public int discount;
    public long drugId;
    public String factory;
    public long id;
    public String img;
    public int isDiscount;
    public int isPrescribed;
    public int isPrice;
    public int isShowDiscount;
    public long merchantId;
    public String storeId;
    public String name;
    public long price;
    public long referId;
    public String showContent;
    public String spec;
    public String tag;
    public String promotion;
    public String oneTwoLine;

    public static SSProductDto deserialize(String string) throws JSONException {
        if (string == null || string.isEmpty()) return null;
        JSONObject json = new JSONObject(string);
        return SSProductDto.deserialize(json);
    }

    public static SSProductDto deserialize(JSONObject json) throws JSONException {
        SSProductDto dto = null;
        // Null is returned for null, for JSONObject.NULL, or when length() is zero or less.
        if (json == null || json == JSONObject.NULL || json.length() <= 0) return dto;
        dto = new SSProductDto();
        // optInt and optLong return 0 when a key is missing or not numeric. A product with no
        // price data therefore reads as price 0 and directPrice 0 rather than failing.
        dto.available = json.optInt("available");
        dto.directPrice = json.optLong("directPrice");
        dto.discount = json.optInt("discount");
        dto.drugId = json.optLong("drugId");
        // isNull covers both a missing key and an explicit JSON null, leaving factory null in
        // either case.
        if (!json.isNull("factory")) {
            dto.factory = json.optString("factory", null);
        }
        dto.id = json.optLong("id");
        if (!json.isNull("img")) {
            dto.img = json.optString("img", null);
        }
        // isDiscount, isPrice and isShowDiscount are stored as ints, not booleans. Any numeric
        // value is kept as read, and 0 also stands for a missing key.
        dto.isDiscount = json.optInt("isDiscount");
        dto.isPrice = json.optInt("isPrice");
        dto.isShowDiscount = json.optInt("isShowDiscount");
        dto.merchantId = json.optLong("merchantId");
        // storeId is held as text while the other identifiers are longs. A numeric JSON value here
        // is coerced to its text form by optString.
        if (!json.isNull("storeId")) {
            dto.storeId = json.optString("storeId", null);
        }
        if (!json.isNull("name")) {
            dto.name = json.optString("name", null);
        }
        dto.price = json.optLong("price");
        dto.referId = json.optLong("referId");
        if (!json.isNull("showContent")) {
            dto.showContent = json.optString("showContent", null);
        }
        if (!json.isNull("spec")) {
            dto.spec = json.optString("spec", null);
        }
        dto.isPrescribed = json.optInt("isPrescribed");
        if (!json.isNull("tag")) {
            dto.tag = json.optString("tag", null);
        }
        if (!json.isNull("promotion")) {
            dto.promotion = json.optString("promotion", null);
        }
        if (!json.isNull("oneTwoLine")) {
            dto.oneTwoLine = json.optString("oneTwoLine", null);
        }
        return dto;
    }

    public JSONObject serialize() throws JSONException {
        JSONObject json = new JSONObject();
        // These scalar keys are written unconditionally, so the output is never empty and passes
        // the length() check when read back. For example, a fresh instance serializes to twelve
        // keys, all set to 0.
        json.put("available", this.available);
        json.put("directPrice", this.directPrice);
        json.put("discount", this.discount);
        json.put("drugId", this.drugId);
        // Null text fields are left out rather than written as JSON null. After a round trip they
        // read back as null through the isNull check.
        if (this.factory != null) {
            json.put("factory", (Object)this.factory);
        }
        json.put("id", this.id);
        if (this.img != null) {
            json.put("img", (Object)this.img);
        }
        json.put("isDiscount", this.isDiscount);
        json.put("isPrice", this.isPrice);
        json.put("isShowDiscount", this.isShowDiscount);
        json.put("merchantId", this.merchantId);
        if (this.storeId != null) {
            json.put("storeId", (Object)this.storeId);
        }
        if (this.name != null) {
            json.put("name", (Object)this.name);
        }
        json.put("price", this.price);
        json.put("referId", this.referId);
        if (this.showContent != null) {
            json.put("showContent", (Object)this.showContent);
        }
        if (this.spec != null) {
            json.put("spec", (Object)this.spec);
        }
        json.put("isPrescribed", this.isPrescribed);
        if (this.tag != null) {
            json.put("tag", (Object)this.tag);
        }
        if (this.promotion != null) {
            json.put("promotion", (Object)this.promotion);
        }
        if (this.oneTwoLine != null) {
            json.put("oneTwoLine", (Object)this.oneTwoLine);
        }
        return json;
    }
}
