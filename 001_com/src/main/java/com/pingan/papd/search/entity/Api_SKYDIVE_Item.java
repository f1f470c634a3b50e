package com.pingan.papd.search.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_Item implements Serializable {
    public String adType;
    public long salesVolume;
    public int isPrescribed;
    public int shoppingCartMode;
    public String pharmacyName;
    public String sellerVisableUrl;
    public boolean isO2O;
    public String img;
    public String promotionPic;
    public List<Api_SKYDIVE_PromotionTag> sortedPromotionTags;
    public int videoStatus;
    public String name;
    public String sellerChannel;
    public long productId;
    public int index;
    public String skuIds;
    public String pharmacyMerchantId;
    public String rectag2;
    public String rectag;
    public int hasresult;
    public String adName;
    public String adId;
    public long price;
    public long directPrice;
    public long memberPrice;
    public int memberState;
    public String promotionSubTitle;
    public Api_SKYDIVE_ImgOnly imgOnly;
    public Api_SKYDIVE_AdNativeCreative adCreative;
    public Api_SKYDIVE_ExtendWords extendWords;
}
