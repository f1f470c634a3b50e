/*
 * List item for health management, covering dialogs and my services, built from a widget module
 * and view type.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 健康管理： 会话、我的服务
 *
 */

public class HealthManageItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {

    public HealthManageItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
