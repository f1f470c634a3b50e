/*
 * Serializable holder of a spec instance type, a threshold price, a spec id and a discount price,
 * all numeric.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;

public class Api_GUMIHO_CouponDTO implements Serializable {


    public int            specInstType;

    public long         thresholdPrice;

    public long         specId;

    public long         discountPrice;


}
