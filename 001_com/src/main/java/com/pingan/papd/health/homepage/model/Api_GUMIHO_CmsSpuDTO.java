/*
 * A logic-free holder for one CMS SPU entry: ids, amounts stored as longs, coupon and promotion
 * rule lists, health-gold amounts, and several int and boolean flags. Its type field is a String,
 * whereas Api_GUMIHO_CmsItemDTO declares type as an int, so values cannot be copied directly
 * between the two. With no constructor, numbers start at 0, booleans at false and references at
 * null.
 */
package com.pingan.papd.health.homepage.model;

import java.util.List;

public class Api_GUMIHO_CmsSpuDTO {
    public long skuId;
    public long price;
    public String picture;
    public long id;
    public String type;
    public long origPrice;
    public long tagInstId;
    public long saleVolume;
    public List<Api_GUMIHO_CouponDTO> couponDTOs;
    public List<Api_GUMIHO_FullDiscountDTO> fullDiscountDTOs;
    public long sellerId;
    public long storeId;
    public long acType;

    public String title;
    public String specOnTitle;
    public int orderQtyMin;
    public double healthGoldRate;
    public List<Api_GUMIHO_FullCutDTO> fullCutDTOs;
    public long healthGoldDeductibleAmount;
    public long healthGoldAmount;
    public String strategy;
    public int available;
    public boolean searchSpu;

    public long hCodePrice;

    public int avaliable;

    public long couponDiscountPrice;

    public long couponId;

    public long afterCouponPrice;

    public boolean rxSpu;

    public boolean canCart;

    public int pause;

    public int finishMember;

    public String colonelAvatar;

    public String detailTitle;

    public long poolId;

    public int hitNum;

    public String extAttr;

}
