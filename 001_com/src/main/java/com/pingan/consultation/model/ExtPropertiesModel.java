/*
 * A plain holder for a message's business type, pay order and SKU ids, and item info.
 */
package com.pingan.consultation.model;

import com.ixrovo.hm.sdk.android.entity.ItemInfo;

/**
 * 消息的扩展属性
 */

public class ExtPropertiesModel {
    public String bizType;
    public long payOrderId;
    public long skuId;
    public ItemInfo itemInfo;
}
