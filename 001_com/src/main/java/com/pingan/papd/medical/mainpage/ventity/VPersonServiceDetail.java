/*
 * Plain data for one family member's steward card: the person, rights status, first activation
 * time and three background values.
 */
package com.pingan.papd.medical.mainpage.ventity;

/**
 * 我的健康管家: 主页
 *
 */
public class VPersonServiceDetail {
    public VPersonDTO person;//家庭成员信息
    public int rightStatus;  //家庭成员权益状态
    public long firstActivatedTime;   //权益首次激活时间
    public String personalBackground;
    public String mpThinBackground;
    public String mpThickBackground;
}
