/*
 * List item wrapping a ConsultDialogResp; providerTime reports the dialog's lastMessageTime, or 0
 * when no data was given.
 */
package com.pingan.papd.mpd.ventity;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.ConsultDialogResp;

public class ConsultDialogItemInfo extends AbsItemInfo<ConsultDialogResp> {
    public ConsultDialogItemInfo(int itemViewType, int delegateType, ConsultDialogResp data) {
        super(itemViewType, delegateType, data);
    }

    @Override
    protected long providerTime() {
        return mData != null ? mData.lastMessageTime : 0;
    }
}
