/*
 * Holds one advertised product. Ids are longs, while both prices and pictures are kept as plain
 * strings.
 */
package com.ixrovo.video.goods.entities;

public class Api_ADROUTER_AdGood {
    public long sellerId;
    public String storeName;
    public long productId;
    public long storeId;
    public long spuId;
    public int type;
    public int subType;
    public String source;
    public int itemCount;
    public String price;
    public String origPrice;
    public String name;
    public String pictures;
    public String goodsDetailUrl;
    public String orderUrl;
}
