/*
 * Plain data holder for one product entry with prices, promotion lists, member details and
 * extension details. It has no parsing code of its own, so whatever builds it must fill the public
 * fields directly.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes that value, and previously serialized instances can then no longer be
 * read back.
 */
public class Api_GUMIHO_CmsSpuDTO implements Serializable {

    public long            id;
    public long            memberPrice;

    public String          title;
    public String          detailTitle;
    public long            price;
    public long            origPrice;
    public double          healthGoldRate;
    public String          type;
    public String          tbPictures;
    public int             available;
    /**
     * Stays null until assigned, so callers must null-check before iterating.
     */
    public List<Api_GUMIHO_CouponDTO>     couponDTOs;
    public List<Api_GUMIHO_FullDiscountDTO> fullDiscountDTOs;
    public int             avaliable;
    public String          picture;
    public long            cartKey;
    public long            poolId;
    public long            skuId;
    public long            sellerId;
    public long            tagInstId;
    public int             finishMember;
    public long            afterCouponPrice;
    public int             orderQtyMin;
    public boolean         rxSpu;
    public boolean         hasHealthGold;
    public boolean         canCart;
    /**
     * Each entry has the same fields as a full-discount entry: a rule instance id plus its list of
     * discount and threshold pairs.
     */
    public List<Api_GUMIHO_FullCutDTO>        fullCutDTOs;
    public String          specOnTitle;
    public String          extAttr;
    public boolean         hasCoupon;
    public int             pause;
    public boolean         crossSpu;
    public int             hitNum;
    public long            couponDiscountPrice;
    public long            storeId;
    public long            hCodePrice;
    public String          colonelAvatar;
    public String          strategy;
    public long            saleVolume;
    public long            nonMemberPrice;
    public Api_GUMIHO_MemberDTO              memberDTO;
    public long            cashback;
    public long            healthGoldDeductibleAmount;
    public long            healthGoldAmount;
    public Api_GUMIHO_ItemExtDTO              itemExtDTO;
    public long            acType;
    public boolean         searchSpu;
    public long            couponId;

}
