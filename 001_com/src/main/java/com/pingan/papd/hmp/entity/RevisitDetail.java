/*
 * A single revisit entry: the order id, the link to open, the department name and the revisit time
 * text, on top of BaseResult.
 */
package com.pingan.papd.hmp.entity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

/**
 *
 * 复诊详情
 */

public class RevisitDetail extends BaseResult {
    public long consultOrderId;
    public String jumpUrl;
    public String deptName;
    public String revisitTimeText;

    @Override
    public String toString() {
        return "RevisitDetail{" +
                "consultOrderId=" + consultOrderId +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", deptName='" + deptName + '\'' +
                ", revisitTimeText='" + revisitTimeText + '\'' +
                '}';
    }
}
