package com.pingan.papd.medical.mainpage.ventity;

/**
 * 顶部PD引导
 */
public class DCWidgetContentPdTopGuide extends DCWidgetContent {

    /**
     * 引导激活图片
     */
    public String activeImg;
    /**
     * 引导激活对应的链接地址
     */
    public String activeUrl;
    /**
     * 引导购买图片
     */
    public String buyImg;
    /**
     * 引导购买对应的链接地址
     */
    public String buyUrl;
    /**
     * 待激活的家庭成员数
     */
    public int inactivatedCount;
}
