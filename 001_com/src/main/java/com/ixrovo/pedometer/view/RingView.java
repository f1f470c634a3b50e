package com.ixrovo.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;

/**
 * A ring filled in the share of the day's step target that the steps reach, with the steps in its
 * middle.
 */
public class RingView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int target;

    public RingView(Context context) {
        super(context);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        target = NewPedometer.getTargetStepCount(getContext());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 8);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(getResources().getDisplayMetrics().density * 24);
        textPaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int steps) {
        progress = steps;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(Color.LTGRAY);
        canvas.drawArc(bounds, 0, 360, false, ringPaint);
        ringPaint.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        float share = target > 0 ? Math.min(1f, progress / (float) target) : 0f;
        canvas.drawArc(bounds, -90, 360 * share, false, ringPaint);
        canvas.drawText(String.valueOf(progress), getWidth() / 2f, getHeight() / 2f, textPaint);
    }
}
