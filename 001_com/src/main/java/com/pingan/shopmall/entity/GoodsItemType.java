/*
 * Integer codes 1 to 6 for goods item display styles; they are plain int constants, so callers
 * compare them by value.
 */
package com.pingan.shopmall.entity;

public class GoodsItemType {
    // 商品样式类型
    public static final int GOODS_ITEM_TYPE_NARMAL = 1; // 普通商品
    public static final int GOODS_ITEM_TYPE_DNA = 2;  // DNA
    public static final int GOODS_ITEM_TYPE_TREAT = 3; // 个性化诊疗样式
    public static final int GOODS_ITEM_TYPE_CHARGE = 4; // 话费充值
    public static final int GOODS_ITEM_TYPE_ADVICE = 5; // 营养指导
    public static final int GOODS_ITEM_TYPE_ENTITY = 6; // 实体商品
}
