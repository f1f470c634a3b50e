/*
 * Holds four coupon values: discountPrice, specId, specInstType and thresholdPrice.
 */
package com.pingan.papd.health.homepage.model;

public class Api_GUMIHO_CouponDTO {

    public long discountPrice;

    public long specId;

    public int specInstType;

    public long thresholdPrice;

}
