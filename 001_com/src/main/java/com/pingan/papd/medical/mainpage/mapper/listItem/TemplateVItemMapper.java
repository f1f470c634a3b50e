/*
 * Wraps a widget module in a template list item with the item type given at construction. The page
 * module goes unused, and placement follows the parent.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.TemplateVItemInfo;

public class TemplateVItemMapper extends AbsItemMapper<AbsItemInfo,DCWidgetModuleInfo,MainPageModule> {

    public TemplateVItemMapper(int mItemType) {
        super(mItemType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int mItemType, MainPageModule mainPageModule) {
        return new TemplateVItemInfo(mItemType,dcWidgetModuleInfo);
    }
}
