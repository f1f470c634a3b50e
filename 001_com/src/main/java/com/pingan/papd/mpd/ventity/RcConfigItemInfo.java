/*
 * List item wrapping an RCBooth, with providerTime fixed at 0 and two checks that compare the
 * booth code against fixed strings.
 */
package com.pingan.papd.mpd.ventity;

import com.ixrovo.hm.sdk.android.entity.RCBooth;
import com.pingan.papd.mpd.entity.AbsItemInfo;

public class RcConfigItemInfo extends AbsItemInfo<RCBooth> {

    public RcConfigItemInfo(int itemViewType, int delegateType, RCBooth data) {
        super(itemViewType, delegateType, data);
    }

    /**
     * @return whether the booth code is APP_PDHOMEPAGE_VIPBOOKING
     */
    public boolean isVipBooking() {
        // Calling equals on the literal makes a null code give false, but the booth data itself
        // must be non-null.
        return "APP_PDHOMEPAGE_VIPBOOKING".equals(getData().code);
    }

    /**
     * @return whether the booth code is APP_PDHOMEPAGE_REPORTREAD
     */
    public boolean isReportRead() {
        return "APP_PDHOMEPAGE_REPORTREAD".equals(getData().code);
    }

    @Override
    protected long providerTime() {
        return 0;
    }
}
