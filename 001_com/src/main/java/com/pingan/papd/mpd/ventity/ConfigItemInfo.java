/*
 * List item wrapping a DialogConfigInfoResp whose providerTime is always 0, whatever the data;
 * DialogConfigItemInfo reads the time field instead.
 */
package com.pingan.papd.mpd.ventity;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;

public class ConfigItemInfo extends AbsItemInfo<DialogConfigInfoResp> {
    public ConfigItemInfo(int itemViewType, int delegateType, DialogConfigInfoResp data) {
        super(itemViewType, delegateType, data);
    }

    @Override
    protected long providerTime() {
        return 0;
    }
}
