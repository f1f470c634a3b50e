package com.pingan.papd.medical.mainpage.entity.api.resp;

/**
 * 「高管理复诊中心」体检数据
 */
public class CheckupCardDTO {
    /**
     * Unset fields keep Java defaults: null strings and status 0, which is outside the listed 1–4.
     */
    public String title; // 标题
    public String subTitleA; // 副标题A（体检机构）
    public String subTitleB; // 副标题B（预约时间）
    public String buttonName; // 按钮Text
    public String url; // 按钮跳转Url
    public int status; // 状态 1：未预约，2：预约成功，3：到检完成, 4: 预约失败
    public int arrivalStatus; // 到检状况
}
