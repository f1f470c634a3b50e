/*
 * Carries paging and business keys; getAdGoodsList sends it as JSON.
 */
package com.ixrovo.video.goods.entities;

public class Api_ADROUTER_AdGoodsListRequest {
    public int bizType;
    public long bizId;
    public String outBizType;
    public int pageNo;
    public int pageSize;
}
