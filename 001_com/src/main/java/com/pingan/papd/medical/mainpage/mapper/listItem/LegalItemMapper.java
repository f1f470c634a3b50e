/*
 * Wraps a widget module in a legal list item tagged with the item type passed to createItemInfo.
 * The constructor hands its type to the parent, and list placement is left to the parent's
 * default.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.LegalItemInfo;

public class LegalItemMapper extends AbsItemMapper<AbsItemInfo,DCWidgetModuleInfo,MainPageModule> {
    public LegalItemMapper(int mItemType) {
        super(mItemType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int itemType, MainPageModule mainPageModule) {
        return new LegalItemInfo(itemType,dcWidgetModuleInfo);
    }
}
