package com.pingan.anydoor.anydoorui.nativeui.maskview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The arc edge between the bar's screens: its width follows the scroll, a red dot fades in with
 * the scroll percentage when there are unread messages.
 */
public class MaskView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maxWidth;
    private int arcWidth;
    private int realWidth;
    private float redDotEffect;

    public MaskView(Context context, int maxWidth) {
        super(context);
        this.maxWidth = maxWidth;
        this.arcWidth = maxWidth;
        this.realWidth = maxWidth;
        paint.setColor(Color.argb(0x33, 0, 0, 0));
        dotPaint.setColor(Color.rgb(0xFF, 0x3B, 0x30));
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public void setRealWidth(int realWidth) {
        this.realWidth = realWidth;
    }

    public void setArcWidth(float width) {
        arcWidth = (int) Math.max(0, Math.min(width, maxWidth));
        invalidate();
    }

    /**
     * Half-transparent while the bar moves, opaque at rest.
     */
    public void setAlpha(boolean moving) {
        setAlpha(moving ? 0.5f : 1f);
    }

    public void setRedDotEffect(float percent) {
        redDotEffect = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        canvas.drawOval(getWidth() - arcWidth, 0, getWidth() + arcWidth, h, paint);
        if (redDotEffect > 0f) {
            dotPaint.setAlpha((int) (255 * redDotEffect));
            canvas.drawCircle(getWidth() - arcWidth / 2f, h / 4f, Math.max(4, arcWidth / 6f), dotPaint);
        }
    }
}
