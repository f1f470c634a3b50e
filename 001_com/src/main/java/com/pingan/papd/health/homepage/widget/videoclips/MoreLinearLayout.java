/*
 * Paints a white filled oval as its background: onDraw draws an oval twice the view's width
 * starting at its left edge, so the view bounds show only the left half, rounded on the left and
 * flat at the right edge. In a LinearLayout, onDraw runs before the children are drawn, so they
 * appear on top of the shape.
 */
package com.pingan.papd.health.homepage.widget.videoclips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pingan.papd.R;

public class MoreLinearLayout extends LinearLayout {

    private Paint paint = new Paint();
    private int measuredWidth;
    private int measuredHeight;

    public MoreLinearLayout(Context context) {
        super(context);
    }

    public MoreLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
        // LinearLayout skips onDraw by default; without this the oval would never be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        // Right edge at twice the width, so the oval's midpoint falls on the view's right edge.
        final RectF bgRect = new RectF(0, 0, getWidth() + getWidth(),
                getHeight());
        canvas.drawOval(bgRect, paint);
    }
}
