/*
 * Holds the room coupon reply: a code, a message and a list of coupons.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class Api_ADROUTER_AdCouponResponse {
    public String code;
    public String msg;
    public List<Api_ADROUTER_Coupon> coupons;
}
