/*
 * One entry booth: a type code, title, subtitle, guide content, background image and link.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class VDynamicRightBooth {

    /**
     * 入口类型
     */
    public int type;
    /**
     * 主Title
     */
    public String title;
    /**
     * 副Title
     */
    public String subTitle;
    /**
     * 具体引导内容信息
     */
    public String content;

    /**
     * 背景图片
     */
    public String bgImage;
    /**
     * 跳转链接
     */
    public String jumpUrl;
}
