/*
 * Holds one right-screen template configuration: a classification type, three row titles with
 * matching title URLs and plugin ids, a title background color, a text color and a display label
 * for the class type. Apart from two members, every member reads or writes one field with no
 * checks. getClassifyType turns null into "", and conversionClassType4Str derives classTypeStr
 * from a raw type string. Call it, or setClassTypeStr, before reading getClassTypeStr, or that
 * getter returns null.
 */
package com.pingan.anydoor.anydoorui.module.rightscreencfg.model;

import android.text.TextUtils;

/**
 * 右屏-模板配置DTO
 */
public class RightScreenDTO {

    private String classifyType;
    private String rowTitle1;
    private String rowTitle2;
    private String rowTitle3;
    private String titleBgColor;
    private String textColor;
    private String titleUrl1;
    private String titleUrl2;
    private String titleUrl3;
    private String classTypeStr;

    private String pluginId1;
    private String pluginId2;
    private String pluginId3;

    public void setPluginId1(String pluginId1) {
        this.pluginId1 = pluginId1;
    }

    public void setPluginId2(String pluginId2) {
        this.pluginId2 = pluginId2;
    }

    public void setPluginId3(String pluginId3) {
        this.pluginId3 = pluginId3;
    }

    public String getPluginId1() {
        return pluginId1;
    }

    public String getPluginId2() {
        return pluginId2;
    }

    public String getPluginId3() {
        return pluginId3;
    }

    public String getClassTypeStr() {
        return classTypeStr;
    }

    public void setClassTypeStr(String classTypeStr) {
        this.classTypeStr = classTypeStr;
    }

    /**
     * Maps a raw class type to its display label and writes only classTypeStr; classifyType is not
     * touched. "row" gives the row label and "column" the column label. Null, empty or any other
     * value falls back to the unclassified label. String switch matching is case-sensitive, so
     * "Row" also falls back.
     */
    public void conversionClassType4Str(String classType) {
        // This check must run before the switch, because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(classType)) {
            classTypeStr = "未分类";
            return;
        }
        switch (classType) {
            case "row":
                classTypeStr = "行分类";
                break;
            case "column":
                classTypeStr = "列分类";
                break;
            default:
                classTypeStr = "未分类";
                break;
        }
    }

    public String getTitleUrl1() {
        return titleUrl1;
    }

    public String getTitleUrl2() {
        return titleUrl2;
    }

    public String getTitleUrl3() {
        return titleUrl3;
    }

    public void setTitleUrl1(String titleUrl1) {
        this.titleUrl1 = titleUrl1;
    }

    public void setTitleUrl2(String titleUrl2) {
        this.titleUrl2 = titleUrl2;
    }

    public void setTitleUrl3(String titleUrl3) {
        this.titleUrl3 = titleUrl3;
    }

    /**
     * Null-safe getter: it returns "" when the field is unset, so callers can compare it without a
     * null check. The other getters can return null.
     */
    public String getClassifyType() {
        if (classifyType == null) {
            return "";
        }
        return classifyType;
    }

    public void setClassifyType(String classifyType) {
        this.classifyType = classifyType;
    }

    public String getRowTitle1() {
        return rowTitle1;
    }

    public void setRowTitle1(String rowTitle1) {
        this.rowTitle1 = rowTitle1;
    }

    public String getRowTitle2() {
        return rowTitle2;
    }

    public void setRowTitle2(String rowTitle2) {
        this.rowTitle2 = rowTitle2;
    }

    public String getRowTitle3() {
        return rowTitle3;
    }

    public void setRowTitle3(String rowTitle3) {
        this.rowTitle3 = rowTitle3;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    /**
     * Prints the raw fields, so an unset classifyType appears as null here even though
     * getClassifyType returns "".
     */
    @Override
    public String toString() {
        return "RightScreenDTO{" +
                "classifyType='" + classifyType + '\'' +
                ", rowTitle1='" + rowTitle1 + '\'' +
                ", rowTitle2='" + rowTitle2 + '\'' +
                ", rowTitle3='" + rowTitle3 + '\'' +
                ", titleBgColor='" + titleBgColor + '\'' +
                ", textColor='" + textColor + '\'' +
                ", titleUrl1='" + titleUrl1 + '\'' +
                ", titleUrl2='" + titleUrl2 + '\'' +
                ", titleUrl3='" + titleUrl3 + '\'' +
                ", classTypeStr='" + classTypeStr + '\'' +
                ", pluginId1='" + pluginId1 + '\'' +
                ", pluginId2='" + pluginId2 + '\'' +
                ", pluginId3='" + pluginId3 + '\'' +
                '}';
    }
}
