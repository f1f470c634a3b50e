/*
 * Revisit result that wraps a base result and pending revisit data. The getters read from the
 * first detail entry and return null at any missing level instead of throwing.
 */
package com.pingan.papd.medical.mainpage.ventity;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

public class VConsultRevisitResult {
    //状态信息.
    public BaseResult baseResult;

    //待回访数据.
    public VMyRevisit myRevisit;

    /**
     * 获取更多复诊跳转链接.
     */
    public String getMoreJumpUrl() {
        // Null when there is no revisit data or its moreUrl is null or empty.
        if (myRevisit != null && !TextUtils.isEmpty(myRevisit.moreUrl)) {
            return myRevisit.moreUrl;
        }
        return null;
    }

    /**
     * 复诊对应的就诊详情页.
     */
    public String getVisitDoctorJumpUrl() {
        VRevisitDetail revisitDetail = getFirstRevisitDetail();
        return revisitDetail != null ? revisitDetail.jumpUrl : null;
    }

    /**
     * 取第一条复诊详情
     */
    private VRevisitDetail getFirstRevisitDetail() {
        // Guards against null revisit data, a null list and an empty list, so the three detail
        // getters share one null path.
        if (myRevisit != null && myRevisit.detailList != null && !myRevisit.detailList.isEmpty()) {
            // Only the first entry is read. The getters ignore all later entries.
            return myRevisit.detailList.get(0);
        }
        return null;
    }

    /**
     * 获取部门名称
     */
    public String getDeptName() {
        VRevisitDetail revisitDetail = getFirstRevisitDetail();
        return revisitDetail != null ? revisitDetail.deptName : null;
    }
    /**
     * 获取就诊时间.
     */
    public String getRevisitTime() {
        VRevisitDetail revisitDetail = getFirstRevisitDetail();
        return revisitDetail != null ? revisitDetail.revisitTimeText : null;
    }

    @Override
    public String toString() {
        return "ConsultRevisitResult{" +
                "baseResult=" + baseResult +
                ", myRevisit=" + myRevisit +
                '}';
    }
}
