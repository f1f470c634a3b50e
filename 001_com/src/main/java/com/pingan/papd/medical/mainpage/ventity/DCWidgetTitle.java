/*
 * Title bar settings of a widget: a left icon and text, optional nested title data, a detail text,
 * an optional right side with arrow icon and text, a bottom-line flag, and three link fields.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetTitle {
    /**
     * 组件标题头部icon
     */
    public String iconUrl;
    /**
     * 组件标题头部文案
     */
    public String title;
    /**
     * 自定义自建View的Title栏判定
     */
    public boolean nestingCustomView;
    /**
     * 一些嵌套换的二层Title
     */
    public int nestingType;
    /**
     * 一些自定义需要进行解析需要使用json
     */
    public String nestingParamJson;
    public String detail;
    /**
     * 是否显示右侧信息
     */
    public boolean isShowArrow;
    /**
     * is show arrow.if isShowArrow is true
     * 组件标题尾部icon
     */
    public String arrowIconUrl;
    /**
     * is show arrow.if isShowArrow is true
     * 组件标题尾部文案
     */
    public String arrowTitle;
    public boolean showBottomLine;
    /**
     * Links are held as three separate fields: action, actionWX and actionH5. Nothing in this
     * class chooses among them.
     */
    public String action;
    public String actionWX;
    public String actionH5;

    /**
     * Prints every field, so the whole title can be logged in one line.
     */
    @Override
    public String toString() {
        return "DCWidgetTitle{" +
                "iconUrl='" + iconUrl + '\'' +
                ", title='" + title + '\'' +
                ", nestingCustomView=" + nestingCustomView +
                ", nestingType=" + nestingType +
                ", nestingParamJson='" + nestingParamJson + '\'' +
                ", detail='" + detail + '\'' +
                ", isShowArrow=" + isShowArrow +
                ", arrowIconUrl='" + arrowIconUrl + '\'' +
                ", arrowTitle='" + arrowTitle + '\'' +
                ", showBottomLine=" + showBottomLine +
                ", action='" + action + '\'' +
                ", actionWX='" + actionWX + '\'' +
                ", actionH5='" + actionH5 + '\'' +
                '}';
    }

}
