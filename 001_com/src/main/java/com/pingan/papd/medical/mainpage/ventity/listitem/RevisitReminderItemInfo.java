/*
 * List item for revisit reminders; its data is a widget module rather than the revisit list
 * itself.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 复诊信息提醒: 查看更多，但数据来自 DCWidgetModuleInfo
 *
 */

public class RevisitReminderItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    public RevisitReminderItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
