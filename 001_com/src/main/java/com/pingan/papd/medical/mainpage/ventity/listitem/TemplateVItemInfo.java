/*
 * Template list item wrapping one widget module and its view type, with no added behavior.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 模板项: 模块的封装类
 *
 */

public class TemplateVItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {

    public TemplateVItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
