/*
 * List item for the plain inpatient detail query entry, holding a widget module and view type.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 普通住院明细查询
 *
 */

public class LegalItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    public LegalItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
