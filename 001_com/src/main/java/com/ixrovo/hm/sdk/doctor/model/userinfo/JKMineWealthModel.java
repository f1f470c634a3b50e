package com.ixrovo.hm.sdk.doctor.model.userinfo;

/**
 * Answer of the gateway's mine.wealth call: the user's balances, in cents where money.
 */
public class JKMineWealthModel {

    public static class Api_MINE_WealthVO {
        public long cash;
        public long giftCard;
        public int cardCoupon;
        public int couponNum;
        public boolean hasNewCoupon;
    }
}
