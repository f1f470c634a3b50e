/*
 * List item that wraps a widget module with a view type and adds nothing to the base item class.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

public class DCWidgetContentItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    public DCWidgetContentItemInfo(int viewType, DCWidgetModuleInfo widgetModuleInfo) {
        super(viewType, widgetModuleInfo);
    }
}
