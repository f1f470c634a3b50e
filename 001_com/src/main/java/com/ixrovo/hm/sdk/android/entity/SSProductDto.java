package com.ixrovo.hm.sdk.android.entity;

import java.io.Serializable;

import org.b.b_2;
import org.b.c_2;

/**
 * A product entry. Several flag-like fields, such as isDiscount and isPrice, are stored as int
 * rather than boolean.
 */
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

    public static SSProductDto deserialize(String string) throws b_2 {
        if (string == null || string.isEmpty()) return null;
        c_2 json = new c_2(string);
        return SSProductDto.deserialize(json);
    }

    public static SSProductDto deserialize(c_2 json) throws b_2 {
        SSProductDto dto = null;
        // Null is returned for null, for c_2.a, or when b() is zero or less.
        if (json == null || json == c_2.a || json.length() <= 0) return dto;
        dto = new SSProductDto();
        // Numeric fields are read unconditionally. Strings are read only when json.j returns false
        // for their key.
        dto.available = json.optInt("available");
        dto.directPrice = json.optLong("directPrice");
        dto.discount = json.optInt("discount");
        dto.drugId = json.optLong("drugId");
        if (!json.isNull("factory")) {
            dto.factory = json.optString("factory", null);
        }
        dto.id = json.optLong("id");
        if (!json.isNull("img")) {
            dto.img = json.optString("img", null);
        }
        dto.isDiscount = json.optInt("isDiscount");
        dto.isPrice = json.optInt("isPrice");
        dto.isShowDiscount = json.optInt("isShowDiscount");
        dto.merchantId = json.optLong("merchantId");
        // storeId is held as a String, unlike the numeric ids around it.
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
        // isPrescribed is read after spec rather than next to the other is-fields. The field order
        // here does not follow the declaration order.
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

    /**
     * All ints and longs are always written. The seven string fields are written only when
     * non-null.
     */
    public c_2 serialize() throws b_2 {
        c_2 json = new c_2();
        json.b("available", this.available);
        json.b("directPrice", this.directPrice);
        json.b("discount", this.discount);
        json.b("drugId", this.drugId);
        if (this.factory != null) {
            json.a("factory", (Object)this.factory);
        }
        json.b("id", this.id);
        if (this.img != null) {
            json.a("img", (Object)this.img);
        }
        json.b("isDiscount", this.isDiscount);
        json.b("isPrice", this.isPrice);
        json.b("isShowDiscount", this.isShowDiscount);
        json.b("merchantId", this.merchantId);
        if (this.storeId != null) {
            json.a("storeId", (Object)this.storeId);
        }
        if (this.name != null) {
            json.a("name", (Object)this.name);
        }
        json.b("price", this.price);
        json.b("referId", this.referId);
        if (this.showContent != null) {
            json.a("showContent", (Object)this.showContent);
        }
        if (this.spec != null) {
            json.a("spec", (Object)this.spec);
        }
        json.b("isPrescribed", this.isPrescribed);
        if (this.tag != null) {
            json.a("tag", (Object)this.tag);
        }
        if (this.promotion != null) {
            json.a("promotion", (Object)this.promotion);
        }
        if (this.oneTwoLine != null) {
            json.a("oneTwoLine", (Object)this.oneTwoLine);
        }
        return json;
    }
}
