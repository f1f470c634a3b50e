/*
 * Serializable holder of flags for stock, promotion and sale-range state, plus two string codes
 * and an int cv.
 */
package com.ixrovo.hm.sdk.android.entity.gumibo;

import java.io.Serializable;

public class Api_GUMIHO_RecommendationExtDTO implements Serializable {

    public boolean noStock;

    public String prCode;

    public boolean hasPromotion;

    public boolean noSaleRange;

    public int             cv;

    public String cyCode;

    public boolean         extAttrs;
}
