/*
 * Plain data holders for a promotion box. Promotion_Box carries box-level ids, action and share
 * settings and a list of Promotion_BoxGift entries. Each gift holds its text, image, counts, price
 * and gold values.
 */
package com.ixrovo.mensesrecord.entity;

import java.util.List;

public class PromotionBoxModel {

    public static class Promotion_BoxGift {
        public String couponSubtitle;
        public String giftType;
        public String giftName;
        public long hasNumber;
        public long needNumber;
        public long giftNumber;
        public long price;
        public String redirectUrl;
        public String giftImg;
        public double gold;
    }

    public static class Promotion_Box {
        public long boxId;
        public String boxType;
        public String actionText;
        public String actionUrl;
        public String shareType;
        public String storeAddress;
        public List<Promotion_BoxGift> boxGiftList;
    }

}
