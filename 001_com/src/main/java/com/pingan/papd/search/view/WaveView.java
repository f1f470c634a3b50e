/*
 * Draws one pulsing circle centred in the view that grows from minRadius to half the view's
 * shorter side while fading out. A linear ValueAnimator repeats 1200 ms cycles, updating
 * currentRadius and requesting a redraw. onMeasure fixes the centre and the radius range. onDraw
 * shifts the radius by half the range, wraps it at the maximum, and takes the alpha from the
 * result.
 */
package com.pingan.papd.search.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixrovo.support.util.DisplayUtil;
import com.pingan.papd.search.R;

public class WaveView extends View {
    private Paint paint;
    private ValueAnimator animator;
    //最小半径
    private int minRadius = DisplayUtil.dpToPx(getContext(), 38);
    //圆半径大小变化的范围
    private int maxRadius, radiusRange;
    private int centerX, centerY;
    private int currentRadius;
    private final long duration = 1200;
    private final int maxAlpha = 100;

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_ff6602));
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        paint.setAntiAlias(true);

        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(valueAnimator -> {
            float fraction = (Float) valueAnimator.getAnimatedValue();
            // Maps the 0..1 fraction linearly onto minRadius..maxRadius, rounded to the nearest
            // pixel; radiusRange comes from onMeasure.
            currentRadius = (int) (minRadius + radiusRange * fraction + 0.5);
            postInvalidate();
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Half of the shorter side, so the largest circle still fits inside the view.
        maxRadius = Math.min(getMeasuredWidth(), getMeasuredHeight()) / 2;
        radiusRange = maxRadius - minRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Offsets the cycle by half a range and wraps: with min 114 and max 150 (range 36),
        // currentRadius 114 draws 132 at alpha 50, and 141 gives 159, which wraps to 123 at alpha
        // 75.
        int radius = currentRadius + (int) (radiusRange / 2f + 0.5f);
        if (radius > maxRadius) {
            radius = minRadius + radius - maxRadius;
        }
        int alpha = (int) (maxAlpha * (1.0f - (radius - minRadius) * 1.0f / (radiusRange)) + 0.5);
        paint.setAlpha(alpha);
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public void stopAnimation() {
        // end() stops the repeating animation, which is restarted only through startAnimation.
        animator.end();
    }

    public void startAnimation() {
        animator.start();
    }

}
