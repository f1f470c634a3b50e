/*
 * Item info carrying MockData whose provider time is fixed at zero and whose constructor passes
 * zero and null upward.
 */
package com.pingan.papd.medical.mainpage.adapter.ItemInfo;

import com.pingan.papd.medical.mainpage.ventity.AbsItemInfo;

public class MockDataItemInfo extends AbsItemInfo<MockData> {
    @Override
    protected long providerTime() {
        return 0;
    }

    protected MockDataItemInfo() {
        super(0, null);

    }
}
