package com.pingan.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a thin rounded border around it, in a colour of its own; the border can be
 * switched off.
 */
public class BorderTextView extends TextView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private final float radius;
    private boolean drawBorder = true;

    public BorderTextView(Context context) {
        this(context, null);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 2 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, density / 2));
        borderPaint.setColor(getCurrentTextColor());
    }

    /** Draws the border in this colour from now on. */
    public void setStrokeColor(int color) {
        borderPaint.setColor(color);
        drawBorder = true;
        invalidate();
    }

    public void setIsDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
        invalidate();
    }

    public boolean isDrawBorder() {
        return drawBorder;
    }

    public int getStrokeColor() {
        return borderPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawBorder) {
            float half = borderPaint.getStrokeWidth() / 2;
            borderRect.set(half, half, getWidth() - half, getHeight() - half);
            canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
        }
    }
}
