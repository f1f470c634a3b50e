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
        if (json == null || json == c_2.a || json.b() <= 0) return dto;
        dto = new SSProductDto();
        // Numeric fields are read unconditionally. Strings are read only when json.j returns false
        // for their key.
        dto.available = json.n("available");
        dto.directPrice = json.q("directPrice");
        dto.discount = json.n("discount");
        dto.drugId = json.q("drugId");
        if (!json.j("factory")) {
            dto.factory = json.a("factory", null);
        }
        dto.id = json.q("id");
        if (!json.j("img")) {
            dto.img = json.a("img", null);
        }
        dto.isDiscount = json.n("isDiscount");
        dto.isPrice = json.n("isPrice");
        dto.isShowDiscount = json.n("isShowDiscount");
        dto.merchantId = json.q("merchantId");
        // storeId is held as a String, unlike the numeric ids around it.
        if (!json.j("storeId")) {
            dto.storeId = json.a("storeId", null);
        }
        if (!json.j("name")) {
            dto.name = json.a("name", null);
        }
        dto.price = json.q("price");
        dto.referId = json.q("referId");
        if (!json.j("showContent")) {
            dto.showContent = json.a("showContent", null);
        }
        if (!json.j("spec")) {
            dto.spec = json.a("spec", null);
        }
        // isPrescribed is read after spec rather than next to the other is-fields. The field order
        // here does not follow the declaration order.
        dto.isPrescribed = json.n("isPrescribed");
        if (!json.j("tag")) {
            dto.tag = json.a("tag", null);
        }
        if (!json.j("promotion")) {
            dto.promotion = json.a("promotion", null);
        }
        if (!json.j("oneTwoLine")) {
            dto.oneTwoLine = json.a("oneTwoLine", null);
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
