package com.quanora.kepler.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The loading ball that LoadingDialog shows: a ring in the view colour and a ball in the ball
 * colour that bounces inside it while the animation runs.
 */
public class LVPlayBall extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fraction;
    private ValueAnimator animator;

    public LVPlayBall(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        ballPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewColor(int color) {
        ringPaint.setColor(color);
        invalidate();
    }

    public void setBallColor(int color) {
        ballPaint.setColor(color);
        invalidate();
    }

    public void startAnim() {
        stopAnim();
        animator = ValueAnimator.ofFloat(0f, 1f, 0f);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            fraction = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        fraction = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f - ringPaint.getStrokeWidth();
        canvas.drawCircle(w / 2f, h / 2f, radius, ringPaint);
        float ball = radius / 4f;
        float top = h / 2f - radius + ball;
        float bottom = h / 2f + radius - ball;
        canvas.drawCircle(w / 2f, top + (bottom - top) * fraction, ball, ballPaint);
    }
}
