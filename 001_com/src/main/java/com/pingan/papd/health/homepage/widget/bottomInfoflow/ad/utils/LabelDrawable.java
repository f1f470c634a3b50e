/*
 * Paints a small rounded, filled badge holding one line of text, sized by its own padding fields
 * so it can sit inside text through a span. The constructor measures the text once, and the
 * setters fix the insets before the caller reads the intrinsic size and sets the bounds. draw()
 * then paints the box and the text with one shared Paint, changing its style, stroke width and
 * colour along the way.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.utils;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 信息流广告文本左侧Label
 **/
public class LabelDrawable extends Drawable {

    private String text;
    private float textSize;
    private float textWidth;
    private float textHeight;
    private float strokeWidth;
    private Paint paint;
    private float leftPadding;
    private float rightPadding;
    private float gap;
    private float verticalPadding;
    private float innerPadding;
    private float cornerRadius;

    public LabelDrawable(String text, float textSize, int color) {
        this.text = text;
        this.textSize = textSize;

        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        // Text width and height are measured once here at the given size. Later padding changes do
        // not affect them, and both feed the intrinsic size.
        textWidth = paint.measureText(text);
        textHeight = paint.descent() - paint.ascent();
        strokeWidth = paint.getStrokeWidth();
    }

    public void setLeftPadding(float padding) {
        this.leftPadding = padding;
    }

    public void setRightPadding(float padding) {
        this.rightPadding = padding;
    }

    public void setGap(float gap) {
        this.gap = gap;
    }

    public void setVerticalPadding(float padding) {
        this.verticalPadding = padding;
    }

    public void setInnerPadding(float padding) {
        this.innerPadding = padding;
    }

    public void setCornerRadius(float radius) {
        this.cornerRadius = radius;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        RectF r = new RectF();
        r.left = bounds.left + leftPadding;
        r.top = bounds.top + verticalPadding;
        r.right = bounds.right - rightPadding;
        r.bottom = bounds.bottom - verticalPadding;

        // draw rect
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // With FILL_AND_STROKE the stroke is centred on the edge, so the box grows by
        // innerPadding/2 on every side beyond r.
        paint.setStrokeWidth(innerPadding);
        paint.setColor(0xFFFFEFCB);
        canvas.drawRoundRect(r, cornerRadius, cornerRadius, paint);

        // draw text
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float x = bounds.left + leftPadding + innerPadding + gap;
        // The baseline sits |ascent| below the box's inner top, so the tops of the glyphs start
        // just inside innerPadding.
        float y = bounds.top + innerPadding + verticalPadding + Math.abs(fontMetrics.ascent);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.f);
        paint.setColor(0xFFFF892E);
        canvas.drawText(text, x, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public int getIntrinsicHeight() {
        // Example: inner 1, vertical 1 and text 17 give 1+1+17+1+1 = 21. The cast truncates any
        // fraction.
        int height = (int) ((innerPadding) + verticalPadding + textHeight + verticalPadding + (innerPadding));
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        // The gap sits on both sides of the text. Example: left 1, inner 1, gap 3, text 40 and
        // right 8 give 57.
        return (int) (leftPadding + innerPadding + gap + textWidth + gap + (innerPadding) + rightPadding);
    }
}
