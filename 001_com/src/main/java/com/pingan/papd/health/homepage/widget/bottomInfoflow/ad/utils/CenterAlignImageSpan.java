/*
 * Draws an inline drawable so that its vertical middle lines up with the middle of the text line.
 * draw() works out the offset from the paint's font metrics and the drawable's bounds.
 */
package com.pingan.papd.health.homepage.widget.bottomInfoflow.ad.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 竖直居中的ImageSpan
 **/
public class CenterAlignImageSpan extends ImageSpan {
    public CenterAlignImageSpan(@NonNull Drawable drawable) {
        super(drawable);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        // This takes the midpoint between ascent and descent around baseline y, then subtracts
        // half the drawable height. It treats bounds.bottom as the height, which holds when the
        // bounds start at 0, as TextLabelHelper sets them. Example: y=100, ascent=-30 and
        // descent=8 give a midpoint of 89, so a 40px-tall drawable starts at 69.
        int transY = (y + metricsInt.descent + y + metricsInt.ascent) / 2 - drawable.getBounds().bottom / 2;
        // save/restore keeps the translation from shifting later drawing on the shared canvas.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
