/*
 * List item for the draw-gift guarantee entry, carrying a widget module and view type with no
 * extra behavior.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

public class DrawGiftGuaranteeItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    public DrawGiftGuaranteeItemInfo(int viewType, DCWidgetModuleInfo data) {
        super(viewType, data);
    }
}
