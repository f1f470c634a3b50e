/*
 * List item for the O2O section that simply stores a widget module with its view type.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

public class O2OItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {

    public O2OItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
