/*
 * One checkup report card: title, link, button text, two status codes and two subtitle texts.
 */
package com.pingan.papd.medical.mainpage.ventity;

/**
 * CheckupCardDTO: api-medical-nfs
 */
public class VCheckupCardDTO {
    /** 标题 */
    public String title;
    /** 跳转链接*/
    public String url;
    /**
     * 按钮名称
     */
    public String buttonName;

    /**
     * 状态
     */
    public int status;

    /**
     * 到院状态
     */
    public int arrivalStatus;
    /**
     * 副标题
     */
    public String subTitleA;
    public String subTitleB;
}
