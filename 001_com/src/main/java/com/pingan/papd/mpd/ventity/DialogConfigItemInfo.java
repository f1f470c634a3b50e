/*
 * List item wrapping a DialogConfigInfoResp; providerTime reports its time field, or 0 when the
 * data is null.
 */
package com.pingan.papd.mpd.ventity;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;

public class DialogConfigItemInfo extends AbsItemInfo<DialogConfigInfoResp> {
    public DialogConfigItemInfo(int itemViewType, int delegateType, DialogConfigInfoResp data) {
        super(itemViewType, delegateType, data);
    }

    @Override
    protected long providerTime() {
        return mData == null ? 0 : mData.time;
    }
}
