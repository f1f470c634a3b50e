/*
 * Holds one tag's text and style for TagMixedTextView, with chained setters for text color,
 * background color and padding. A bgColor of 0 (transparent) turns off the background, and padding
 * is then left out of both width and drawing. textWidth is filled in by the view's setData and
 * read while drawing.
 */
package com.pingan.papd.health.homepage.widget.healthmallnewusertask;

import android.graphics.Paint;

/**
 * Interpretation: 可混合样式的tag文字model；tag背景颜色、内边距、样式可设定，文字颜色可设定
 */
public class TagMixedTvModel {
    public String text;
    public int textColor = 0xff333333; // 文本颜色
    public int bgColor = 0; // 0表示透明，不开启bg绘制
    public int padding = 10; // bgColor区域颜色的padding
    public int cornerRadius = 4; // 真个tag的圆角大小
    public Paint.Style style = Paint.Style.FILL; // 绘制图形的样式

    public float textWidth = 0; // 文字宽度
    /**
     * Non-empty by default, so the last tag of a list puts a gradient on the view's backgrounds
     * unless this is set to null or empty.
     */
    public int[] gradientColors = {0xff313133, 0xff6f6f77, 0xff67676c}; // 默认渐变色

    public TagMixedTvModel(String text) {
        this.text = text;
    }

    public TagMixedTvModel setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TagMixedTvModel setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public TagMixedTvModel setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public static TagMixedTvModel of(String text) {
        return new TagMixedTvModel(text);
    }
}
