/*
 * A logic-free holder for one CMS item: identifiers, several amounts stored as longs, lists of
 * coupon, full-cut and full-discount rules, extension and flag sub-objects, and display strings.
 * It declares no constructor, so every numeric field starts at 0 and every reference at null until
 * assigned, and readers of couponDTOs and the other lists must handle null.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_CmsItemDTO {

    public long skuId;

    public long price;

    public long id;

    public int type;

    public long origPrice;

    public long cashbacok;

    public long tagInstId;

    public long saleVolume;

    public String jumpUrl;

    public String picture;

    public List<Api_GUMIHO_CouponDTO> couponDTOs;

    public List<Api_GUMIHO_FullCutDTO> fullCutDTOs;

    public String title;

    public Api_GUMIHO_ItemExtDTO itemExtDTO;

    public String detailTitle;

    public List<Api_GUMIHO_FullDiscountDTO> fullDiscountDTOs;

    public long goldDeductAmount;

    public long nonMemberPrice;

    public long sellerId;

    public double healthGoldRate;

    public long storeId;

    public long memberPrice;

    public String strategy;

    public long acType;

    public int subType;

    public Api_GUMIHO_ItemFlagDTO itemFlagDTO;

    public String specOnTitle;

    public int orderQtyMin;

    public long cartKey;

}
