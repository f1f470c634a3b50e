/*
 * Holds one coupon. The discount and threshold amounts are longs, while the expiry time stays a
 * string.
 */
package com.ixrovo.video.goods.entities;

public class Api_ADROUTER_Coupon {
    public String id;
    public long discountPrice;
    public String name;
    public String description;
    public String detailInfo;
    public String redirectUrl;
    public long thresholdPrice;
    public String expireTime;
    public int status;
}
