/*
 * Wraps a widget module in a purchase service list item with the module type given at
 * construction. The page module is ignored, and list placement is left to the parent's default.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.PurchaseServiceItemInfo;

public class PurchaseServiceItemMapper extends AbsItemMapper<AbsItemInfo,DCWidgetModuleInfo,MainPageModule> {

    public PurchaseServiceItemMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType, MainPageModule mainPageModule) {
        return new PurchaseServiceItemInfo(moduleType,dcWidgetModuleInfo);
    }
}
