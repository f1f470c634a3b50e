/*
 * Draws a horizontal line across the middle of the shape's area, split into equal-width segments
 * with one per colour in mColors, in array order, using the stroke width held here.
 */
package com.ixrovo.hm.sdk.android.smoothprogress;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

public class ColorsShape extends Shape {

    private float mStrokeWidth;
    private int[] mColors;

    public ColorsShape(float strokeWidth, int[] colors) {
        mStrokeWidth = strokeWidth;
        mColors = colors;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        mStrokeWidth = strokeWidth;
    }

    public int[] getColors() {
        return mColors;
    }

    public void setColors(int[] colors) {
        mColors = colors;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Each colour gets an equal share of the width: with three colours and a width of 300, the
        // segments span 0–100, 100–200 and 200–300. The passed-in paint keeps the last colour and
        // this stroke width afterwards.
        final float segmentWidth = 1f / (float) mColors.length;
        paint.setStrokeWidth(mStrokeWidth);
        int i = 0;
        for (int color : mColors) {
            paint.setColor(color);
            canvas.drawLine(
                    i * segmentWidth * getWidth(),
                    getHeight() / 2,
                    (i + 1) * segmentWidth * getWidth(),
                    getHeight() / 2,
                    paint);
            i++;
        }
    }
}
