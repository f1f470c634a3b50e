/*
 * Wraps a widget module in a list item. Unlike the widget-content mapper, which inserts at the
 * front, it adds each item to the end of the list.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.O2OItemInfo;

import java.util.List;

public class O2OItemMapper extends AbsItemMapper<AbsItemInfo,DCWidgetModuleInfo,MainPageModule>{

    public O2OItemMapper(int mItemType) {
        super(mItemType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo absMainPageBean, int mItemType, MainPageModule mainPageModule) {
        return new O2OItemInfo(mItemType,absMainPageBean);
    }

    @Override
    protected void addToList(List<AbsItemInfo> list, AbsItemInfo absItemInfo) {
        // A plain add appends, so items keep the order in which they were mapped.
        list.add(absItemInfo);
    }
}
