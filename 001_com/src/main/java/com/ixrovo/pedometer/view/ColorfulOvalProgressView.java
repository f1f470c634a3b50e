package com.ixrovo.pedometer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.pedometer.R;

/**
 * The ring of PedometerProgressView: a grey oval track and an arc over it for the day's
 * percentage of the step goal (0 to 100, more is drawn as a full ring).
 */
public class ColorfulOvalProgressView extends View {

    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float percent;

    public ColorfulOvalProgressView(Context context) {
        this(context, null);
    }

    public ColorfulOvalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setColor(getResources().getColor(R.color.pedometer_oval_track));
        progressPaint.set(trackPaint);
        progressPaint.setColor(getResources().getColor(R.color.pedometer_oval_progress));
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    /** The arc's sweep for the current percent, in degrees. */
    public float getProgressSweep() {
        return SWEEP_ANGLE * Math.max(0f, Math.min(100f, percent)) / 100f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        canvas.drawArc(bounds, START_ANGLE, getProgressSweep(), false, progressPaint);
    }
}
