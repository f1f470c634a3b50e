/*
 * Copies the page module's inactivated count into the top-guide widget content, then wraps the
 * widget module in an upgrade entry list item. The content is changed in place, so the new item
 * sees the count.
 */
package com.pingan.papd.medical.mainpage.mapper.listItem;

import com.pingan.papd.medical.mainpage.entity.MainPageModule;
import com.pingan.papd.medical.mainpage.mapper.AbsItemMapper;
import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetContentPdTopGuide;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;
import com.pingan.papd.medical.mainpage.ventity.listitem.UpgradeActiveEntryItemInfo;

public class UpgradeActiveEntryItemMapper extends AbsItemMapper<AbsItemInfo, DCWidgetModuleInfo, MainPageModule> {
    public UpgradeActiveEntryItemMapper(int moduleType) {
        super(moduleType);
    }

    @Override
    protected AbsItemInfo createItemInfo(DCWidgetModuleInfo dcWidgetModuleInfo, int moduleType, MainPageModule mainPageModule) {
        fillInactivatedCount(dcWidgetModuleInfo, mainPageModule);
        return new UpgradeActiveEntryItemInfo(moduleType, dcWidgetModuleInfo);
    }

    /**
     * Without a page module the count is set to 0, so no value from an earlier mapping is kept. A
     * failed cast or missing widget content throws inside the try and is swallowed. The count then
     * stays as it was, and the item is still created.
     */
    private void fillInactivatedCount(DCWidgetModuleInfo dcWidgetModuleInfo, MainPageModule module) {
        try {
            DCWidgetContentPdTopGuide widgetContentPdTopGuide = (DCWidgetContentPdTopGuide) dcWidgetModuleInfo.realWidgetContent.toRealDCWidgetContent();
            if (module != null) {
                widgetContentPdTopGuide.inactivatedCount = module.inactivatedCount;
            } else {
                widgetContentPdTopGuide.inactivatedCount = 0;
            }
        } catch (Exception e) {

        }
    }

}
