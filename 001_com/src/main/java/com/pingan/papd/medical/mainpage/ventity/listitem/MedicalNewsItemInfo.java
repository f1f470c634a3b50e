/*
 * List item for the news module; it stores a widget module with its view type and nothing else.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 资讯模块的Item
 *
 */

public class MedicalNewsItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    public MedicalNewsItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
