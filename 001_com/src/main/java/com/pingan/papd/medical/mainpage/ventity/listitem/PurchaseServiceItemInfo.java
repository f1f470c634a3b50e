/*
 * List item for the entry to buy services, holding a widget module and view type.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 购买服务入口
 *
 */
public class PurchaseServiceItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {

    public PurchaseServiceItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
