/*
 * Wraps an RCBooth in an RcConfigItemInfo built from the mapper's position and the fixed code 3.
 * Null booths are dropped by the base class.
 */
package com.pingan.papd.mpd.mapper;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.pingan.papd.mpd.entity.AbsItemInfo;
import com.pingan.papd.mpd.ventity.RcConfigItemInfo;

public class RcConfigItemMapper extends AbsItemMapper<AbsItemInfo,RCBooth> {
    public RcConfigItemMapper(int position) {
        super(position);
    }
    @Override
    protected AbsItemInfo createItem(RCBooth source, int position) {
        return new RcConfigItemInfo(position, 3, source);
    }
}
