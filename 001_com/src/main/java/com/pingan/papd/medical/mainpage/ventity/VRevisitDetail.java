/*
 * One revisit entry on the main page, carrying the consult order id, jump link, department and a
 * ready-made time text.
 */
package com.pingan.papd.medical.mainpage.ventity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

/**
 * 复诊详情
 *
 */
public class VRevisitDetail extends BaseResult {
    public long consultOrderId;
    public String jumpUrl;
    public String deptName;//复诊科室
    public String revisitTimeText;//"7/15:30"

    /**
     * Prints only the four fields declared here, not those inherited from BaseResult.
     */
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
