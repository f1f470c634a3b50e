/*
 * Builds the list item for this module type. A preload step is called with the widget module and
 * the page module before the widget module is wrapped with the module type given at construction.
 * List placement is left to the parent, and the page module is used only by the preload call.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.DrawGiftGuaranteeItemInfo;

public class DrawGiftGuaranteeItemMapper extends AbsItemMapper<AbsItemInfo, DCWidgetModuleInfo, MainPageModule> {
    public DrawGiftGuaranteeItemMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType, MainPageModule mainPageModule) {
        preloadInfo(dcWidgetModuleInfo, mainPageModule);
        return new DrawGiftGuaranteeItemInfo(moduleType, dcWidgetModuleInfo);
    }

    private void preloadInfo(DCWidgetModuleInfo dcWidgetModuleInfo, MainPageModule mainPageModule) {

    }
}
