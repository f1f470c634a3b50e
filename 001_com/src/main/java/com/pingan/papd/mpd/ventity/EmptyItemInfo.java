/*
 * Placeholder item with no data: view type and delegate type are fixed at 6, and providerTime is
 * 0.
 */
package com.pingan.papd.mpd.ventity;

import com.pingan.papd.mpd.entity.AbsItemInfo;

public class EmptyItemInfo extends AbsItemInfo<Object> {
    public EmptyItemInfo() {
        super(6, 6, null);
    }

    @Override
    protected long providerTime() {
        return 0;
    }

    @Override
    public int getDelegateType() {
        return 6;
    }
}
