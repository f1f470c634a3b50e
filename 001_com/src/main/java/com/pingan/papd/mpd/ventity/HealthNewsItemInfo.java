/*
 * List item wrapping a HealthMessageNews; providerTime reads msg_time from its messageBoxItem, and
 * falls back to 0 when either the news or that item is null.
 */
package com.pingan.papd.mpd.ventity;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.HealthMessageNews;

public class HealthNewsItemInfo extends AbsItemInfo<HealthMessageNews> {
    public HealthNewsItemInfo(int itemViewType, int delegateType, HealthMessageNews data) {
        super(itemViewType, delegateType, data);
    }

    @Override
    protected long providerTime() {
        return mData == null || mData.messageBoxItem == null ? 0 : mData.messageBoxItem.msg_time;
    }
}
