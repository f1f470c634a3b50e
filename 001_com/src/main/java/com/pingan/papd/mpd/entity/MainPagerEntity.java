/*
 * Pairs the item list for the message screen with a flag telling whether loading failed.
 */
package com.pingan.papd.mpd.entity;

import java.util.List;

/**
 * desc : 消息列表界面数据封装类
 */

public class MainPagerEntity {

    public List<AbsItemInfo> mItemList;

    public boolean isDataLoadFailed;

    @Override
    public String toString() {
        return "MainPagerEntity{" +
                "mItemList=" + mItemList +
                '}';
    }
}
