/*
 * Response holding the list of dynamic right-side booths.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.pingan.papd.medical.mainpage.base.IEmptyEntity;

import java.util.List;

public class VDynamicRightBoothsResp implements IEmptyEntity {
    /**
     * 入口列表
     */
    public List<VDynamicRightBooth> dynamicBooths;

    @Override
    public boolean isEmpty() {
        // Null and empty lists both count as empty, so callers need no separate null check.
        return dynamicBooths == null || dynamicBooths.isEmpty();
    }
}
