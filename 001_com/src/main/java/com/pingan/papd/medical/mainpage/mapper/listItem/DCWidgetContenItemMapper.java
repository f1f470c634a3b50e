/*
 * Wraps a widget module in a content list item with module type 0, which the protected constructor
 * passes to the parent. It overrides list placement so that each new item goes in front of the
 * existing ones.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.DCWidgetContentItemInfo;

import java.util.List;

public class DCWidgetContenItemMapper extends AbsItemMapper<AbsItemInfo, DCWidgetModuleInfo, MainPageModule> {

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType, MainPageModule mainPageModule) {
        return new DCWidgetContentItemInfo(moduleType, dcWidgetModuleInfo);
    }

    @Override
    protected void addToList(List<AbsItemInfo> list, AbsItemInfo absItemInfo) {
        // Inserting at index 0 shifts earlier items back, so the item mapped last ends up first in
        // the list.
        list.add(0, absItemInfo);
    }

    protected DCWidgetContenItemMapper() {
        super(0);
    }
}
