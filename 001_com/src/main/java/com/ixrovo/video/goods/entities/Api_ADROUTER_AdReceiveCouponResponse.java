/*
 * Holds the reply to receiving a coupon: a code and a message string.
 */
package com.ixrovo.video.goods.entities;

public class Api_ADROUTER_AdReceiveCouponResponse {
    public String code;
    public String msg;
}
