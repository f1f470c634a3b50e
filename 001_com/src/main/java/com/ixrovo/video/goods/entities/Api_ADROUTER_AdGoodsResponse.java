/*
 * Holds one page of ad goods with paging fields, any coupons, and the cart link and cart item
 * count.
 */
package com.ixrovo.video.goods.entities;

import java.util.List;

public class Api_ADROUTER_AdGoodsResponse {
    public boolean hasNext;
    public int pageNo;
    public int pageSize;
    public int total;
    public List<Api_ADROUTER_AdGood> adGoods;
    public List<Api_ADROUTER_Coupon> coupons;
    public String shoppingCartUrl;
    public long shoppingCartCount;
}
