/*
 * Box settings for one home-page widget: four margins, a corner radius, and a background image or
 * color. Every field except bgUrl starts at a preset value, so an instance made with the
 * no-argument constructor is usable as it is.
 */
package com.pingan.papd.medical.mainpage.ventity;

public class DCWidgetBorder {

    /**
     * Default top margin. Left and right use DEFAULT_BORDER_LR, and the bottom uses 1.
     */
    public static final int DEFAULT_BORDER_T = 10;
    public static final int DEFAULT_BORDER_LR = 12;
    public static final int DEFAULT_CORNER_RADIUS = 8;
    public static final String DEFAULT_BG_COLOR = "#ffffff";
    /**
     * 上下左右边距
     */
    public int topMargin = DEFAULT_BORDER_T;
    public int leftMargin = DEFAULT_BORDER_LR;
    public int rightMargin = DEFAULT_BORDER_LR;
    /**
     * The bottom margin defaults to the literal 1, not to one of the named constants above.
     */
    public int bottomMargin = 1;
    /**
     * 圆角半径
     */
    public int cornerRadius = DEFAULT_CORNER_RADIUS;

    /**
     * 背景图片
     */
    public String bgUrl;
    /**
     * 背景颜色
     */
    public String bgColor = DEFAULT_BG_COLOR;

    @Override
    public String toString() {
        return "DCWidgetBorder{" +
                "topMargin=" + topMargin +
                ", leftMargin=" + leftMargin +
                ", rightMargin=" + rightMargin +
                ", cornerRadius=" + cornerRadius +
                ", bgUrl='" + bgUrl + '\'' +
                ", bgColor='" + bgColor + '\'' +
                '}';
    }
}
