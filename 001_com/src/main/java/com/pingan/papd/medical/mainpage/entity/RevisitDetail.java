/*
 * Carries the consult order id, jump URL, department name and revisit time text for one revisit
 * reminder, on top of the BaseResult fields; toString prints these four fields.
 */
package com.pingan.papd.medical.mainpage.entity;

import com.ixrovo.hm.sdk.android.entity.BaseResult;

/**
 * 「复诊提醒」详细信息
 */
public class RevisitDetail extends BaseResult {
    public long consultOrderId; // 问诊单ID
    public String jumpUrl; // 跳转Url
    public String deptName; // 科室名
    public String revisitTimeText; // 复诊时间描述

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
