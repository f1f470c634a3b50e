/*
 * List item over a DialogConfigInfoResp whose providerTime matches DialogConfigItemInfo: the
 * data's time field, or 0 when the data is null.
 */
package com.pingan.papd.mpd.ventity;

import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.entity.DialogConfigInfoResp;

/**
 * Desc: 支持动态化配置
 */

public class DynamicModulesItemInfo extends AbsItemInfo<DialogConfigInfoResp> {

    public DynamicModulesItemInfo(int itemViewType, int delegateType, DialogConfigInfoResp data) {
        super(itemViewType, delegateType, data);
    }

    @Override
    protected long providerTime() {
        return mData == null ? 0 : mData.time;
    }

}
