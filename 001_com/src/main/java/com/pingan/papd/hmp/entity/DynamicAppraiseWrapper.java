/*
 * Home-page module entry that carries the reviews result alongside the booth fields copied from
 * the original page info.
 */
package com.pingan.papd.hmp.entity;

import com.ixrovo.hm.sdk.android.entity.OPMMainPageInfo;

/**
 *
 * 医生评价包装实体类
 */

public class DynamicAppraiseWrapper extends OPMMainPageInfoCopy {
    public DynamicAppraiseResult dynamicAppraiseResult;

    /**
     * The module fields come from other through the copy constructor; dynamicAppraiseResult is
     * stored as given and may be null.
     */
    public DynamicAppraiseWrapper(DynamicAppraiseResult dynamicAppraiseResult, OPMMainPageInfo other) {
        super(other);
        this.dynamicAppraiseResult = dynamicAppraiseResult;
    }

    @Override
    public String toString() {
        return "DynamicAppraiseWrapper{" +
            "dynamicAppraiseResult=" + dynamicAppraiseResult +
            '}';
    }
}
