/*
 * List item for the upgrade and activation entry; it stores a widget module and view type only.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 升级激活入口
 *
 */
public class UpgradeActiveEntryItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {

    public UpgradeActiveEntryItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
