/*
 * Public-field holder for one list item, combining display text and prices as strings, flags for
 * whether a valid show or click was recorded, and an advert type with its creative model.
 */
package com.pingan.papd.health.homepage.widget.bottomhealthmall.model;

import com.ixrovo.advertmodule.newData.model.ADNewModel;

/**
 * 每个 Item 的数据类
 */
public class MallFallsItemData {
    public long spuId;
    public String imgUrl;
    public String tag;
    public String title;
    public String priceNow;
    public String priceOriginal;
    public String healthGold;
    public String operation;
    public String operationContent;
    public String linkUrl;
    public boolean hasValidShow;
    public boolean hasValidClick;
    public boolean isAdData;

    public int adType;
    public ADNewModel.Api_ADROUTER_Creative creative;
    public boolean available;
}
