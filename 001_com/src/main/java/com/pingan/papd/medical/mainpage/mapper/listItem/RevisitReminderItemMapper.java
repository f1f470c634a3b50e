/*
 * Wraps a widget module in a revisit reminder list item with the item type given at construction.
 * The page module is ignored, and list placement is left to the parent's default.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.RevisitReminderItemInfo;

public class RevisitReminderItemMapper extends AbsItemMapper<AbsItemInfo,DCWidgetModuleInfo,MainPageModule>{

    public RevisitReminderItemMapper(int mItemType) {
        super(mItemType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo absMainPageBean, int mItemType, MainPageModule mainPageModule) {
        return new RevisitReminderItemInfo(mItemType,absMainPageBean);
    }
}
