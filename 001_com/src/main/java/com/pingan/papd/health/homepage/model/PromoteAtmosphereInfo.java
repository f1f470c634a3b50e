/*
 * Describes a booth's promotional background: uiType selects either the image URL or the colour
 * list, and subWidgets lists the child booth types.
 */
package com.pingan.papd.health.homepage.model;

import com.pingan.papd.health.homepage.widget.BoothKeyType;

import java.util.ArrayList;
import java.util.List;

public class PromoteAtmosphereInfo {

    /**
     * 展位背景图片类型
     */
    public static final int TYPE_BG_IMAGE = 1;

    /**
     * 展位背景色
     */
    public static final int TYPE_BG_COLOR = 2;

    /**
     * 背景图片的样式 （1：图片背景 2：背景色）
     */
    public int uiType;

    /**
     * 图片背景显示,uiType == TYPE_BG_IMAGE
     */
    public String bgImageUrl;

    /**
     * 背景色,uiType == TYPE_BG_COLOR
     */
    public ArrayList<Integer> bgColors;

    /**
     * 子组建
     */
    public List<BoothKeyType> subWidgets;
}
