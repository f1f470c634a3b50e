package com.pingan.papd.medical.mainpage.ventity;

public class VDialogConfigDTO {

    /**
     * 图标地址
     */
    public String avatar;
    /**
     * 标题 Title
     */
    public String title;
    /**
     * 副标题 Subtitle
     */
    public String subTitle;
    /**
     * Subtitle 文案最后跟的时间
     */
    public long time;
    /**
     * 默认文案
     */
    public String defaultContent;

    /**
     * 跳转链接
     */
    public String jumpUrl;
    /**
     * Widget module associated with this dialog config. It may be null.
     */
    public DCWidgetModuleInfo widgetModuleInfo;
}
