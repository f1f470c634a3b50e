/*
 * One doctor action row: doctor picture, row icon, status text and display time, all kept as
 * strings.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class VDocActionInfDTO {

    /**
     * 医生图片
     */
    public String docPic;
    /**
     * 每行头部小图标
     */
    public String actTypeIcon;
    /**
     * 状态描述
     */
    public String actContent;
    /**
     * 显示时间
     */
    public String displayTime;

    /**
     * displayTime is printed without quotes, unlike the other string fields.
     */
    @Override
    public String toString() {
        return "DocActionInfDTO{" +
                "docPic='" + docPic + '\'' +
                ", actTypeIcon='" + actTypeIcon + '\'' +
                ", actContent='" + actContent + '\'' +
                ", displayTime=" + displayTime +
                '}';
    }
}
