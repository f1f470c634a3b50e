/*
 * Holds a Card together with a view flag, showServerList, that defaults to false.
 */
package com.pingan.shopmall.entity;

import com.ixrovo.hm.sdk.android.entity.shopmall.Card;

/**
 * 家庭成员（card）的封装格式
 */
public class CardWrapEntity {

    public Card mCard;

    // 标示家庭成员卡片是否显示服务列表
    public boolean showServerList;
}
