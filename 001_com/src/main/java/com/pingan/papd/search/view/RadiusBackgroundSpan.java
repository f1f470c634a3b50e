package com.pingan.papd.search.view;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

/**
 * Draws its text centered on a rounded box filled with a horizontal gradient from startColor to
 * endColor. The reserved width also includes extraWidth, but only the padded content is painted.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private int startColor;
    private int endColor;
    private int flags = -1;
    private ContentPadding padding = new ContentPadding();
    private int boxTextSize;
    private int textWidth;
    private int contentWidth;
    private LinearGradient gradient;
    private int textSize;
    private int textColor;
    private int cornerRadius;
    private int extraWidth;

    /**
     * 构造器
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     * @param textColor  文字颜色
     * @param textSize   文字大小
     * @param boxTextSize 用于计算文字框高度的文字大小
     * @param padding    内容边距（边框绘制区域）
     * @param cornerRadius 圆角半径
     * @param extraWidth 额外占用的宽度
     */
    public RadiusBackgroundSpan(int startColor, int endColor, int textColor, int textSize, int boxTextSize, ContentPadding padding, int cornerRadius, int extraWidth) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.boxTextSize = boxTextSize;
        this.padding = padding;
        this.textColor = textColor;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;
        this.extraWidth = extraWidth;
    }

    /**
     * 返回文字需要占用的宽度
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        // padding.left and padding.right are added to the measured text. contentWidth is cached for draw,
        // so getSize must run first. Text 40px with left=6 and right=6 gives 52, and extraWidth 4
        // reserves 56.
        contentWidth = (int) paint.measureText(text, start, end) + padding.left + padding.right;
        textWidth = contentWidth + extraWidth;
        return textWidth;
    }

    /**
     * 绘制背景和文字
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Extends the box upward so it is as tall as the box font. Box height 30, text height 20,
        // top=2 and bottom=2 give (30-24)/2 = 3.
        int textVerticalOffset = (getBoxHeight() - (getTextHeight() + padding.top + padding.bottom)) / 2; // 文字垂直偏移
        gradient = new LinearGradient(x,
                y + paint.ascent() - textVerticalOffset - padding.top,
                x + contentWidth,
                y + paint.descent() + padding.bottom,
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setAntiAlias(true);
        RectF rect = new RectF(x, y + paint.ascent() - textVerticalOffset - padding.top, x + contentWidth, y + paint.descent() + padding.bottom);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // The shader is cleared so the text is drawn in textColor, not in the gradient.
        paint.setShader(null);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int fontTop = (int) fontMetrics.top;
        int fontBottom = (int) fontMetrics.bottom;
        // Moves the baseline so the midpoint of the font's top and bottom sits on the box's
        // vertical center.
        int textOffsetInCanvas = (int) (rect.centerY() - fontTop / 2 - fontBottom / 2);
        // With Align.CENTER, x here is the horizontal middle of the painted box.
        canvas.drawText(text, start, end, x + contentWidth / 2, textOffsetInCanvas, paint);
    }

    private int getBoxHeight() {
        Paint paint = new Paint();
        paint.setTextSize(boxTextSize);
        return (int) (paint.descent() - paint.ascent());
    }

    private int getTextHeight() {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return (int) (paint.descent() - paint.ascent());
    }

    public static class ContentPadding {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

}
