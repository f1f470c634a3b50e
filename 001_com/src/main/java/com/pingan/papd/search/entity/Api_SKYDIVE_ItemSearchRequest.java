package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_ItemSearchRequest implements Serializable {
    public String keyword;
    public double lng;
    public double lat;
    public String appChannel;
    public int page;
    public int size;
    public long startPrice;
    public long endPrice;
    public boolean exemptionPost;
    public String provinceCode;
    public String cityCode;
    public long[] categoryId;
    public long[] merchantId;
    public String bizType;
    public List<Api_SKYDIVE_Sort> sort;
    public boolean supportShopCard;
    public boolean moneyOff;
    public boolean discountCoupon;
    public boolean overseas;
    public boolean deliveryInsurance;
    public boolean selfSupport;
    public List<String> groupOnTagId;
    public String greatPromotionTagDefId;
    public boolean showCategory;
    public boolean healthGoldItem;
    public long[] brandId;
    public long[] propValueId;
    public long[] specInstId;
    public boolean showAd;
}
