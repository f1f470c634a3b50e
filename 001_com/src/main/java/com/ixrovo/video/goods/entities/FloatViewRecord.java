/*
 * Pairs a user id and a date string with a flag for whether promotions exist.
 */
package com.ixrovo.video.goods.entities;

public class FloatViewRecord {
    public long userId;
    public String date;
    // 记录直播间当前是否有优惠券或商品
    public boolean hasPromote;
}
