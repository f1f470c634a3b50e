/*
 * Placeholder list item carrying a widget module and view type, plus a flag passed in at
 * construction.
 */
package com.pingan.papd.medical.mainpage.ventity.listitem;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;
import com.pingan.papd.medical.mainpage.ventity.DCWidgetModuleInfo;

/**
 * 空布局: (mData 解读：资源 模块类型, 以期用于模块的区分)
 *
 */

public class EmptyItemInfo extends AbsItemInfo<DCWidgetModuleInfo> {
    /**
     * Set once by the constructor.
     */
    public boolean haNext;

    public EmptyItemInfo(int viewType, DCWidgetModuleInfo data, boolean haNext) {
        super(viewType, data);
        this.haNext = haNext;
    }
}
