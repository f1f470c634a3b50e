/*
 * List item that wraps a VHeadlineInfo with a view type and an optional sub view type; both
 * constructors pass straight to the base item class.
 */
package com.pingan.papd.medical.mainpage.ventity.dnews;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

/**
 * 资讯列表 item
 *
 */

public class HeadLineItemInfo extends AbsItemInfo<VHeadlineInfo> {
    public HeadLineItemInfo(int viewType, VHeadlineInfo vHeadlineInfo) {
        super(viewType, vHeadlineInfo);
    }

    public HeadLineItemInfo(int viewType, int subViewType, VHeadlineInfo vHeadlineInfo) {
        super(viewType, subViewType, vHeadlineInfo);
    }
}
