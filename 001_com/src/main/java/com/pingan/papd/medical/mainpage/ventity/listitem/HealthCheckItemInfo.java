/*
 * List item for the health check entry; it only holds a widget module and its view type.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

public class HealthCheckItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    public HealthCheckItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
