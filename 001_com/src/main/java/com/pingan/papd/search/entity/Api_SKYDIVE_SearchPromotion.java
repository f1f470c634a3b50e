package com.pingan.papd.search.entity;

import java.io.Serializable;

/**
 * Reply or request bean of the search gateway methods (skydive), read and written by gson.
 */
public class Api_SKYDIVE_SearchPromotion implements Serializable {
    public String promotionId;
    public String couponType;
    public int type;
    public String title;
    public String showText;
    public String promotionCode;
    public String promotionTitle;
    public String promotionText;
}
