package com.ixrovo.widgetutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Wave of bars under a voice input: while started, the bars move as a wave whose height follows
 * the last volume the speech engine reported (0-100); stopped, the bars lie flat.
 */
public class VoiceAnimationView extends View {

    private static final int BAR_COUNT = 21;
    private static final int MAX_VOLUME = 100;
    private static final long FRAME_DELAY_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean running;
    private int voiceValue;
    private int phase;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            phase++;
            invalidate();
            postDelayed(this, FRAME_DELAY_MS);
        }
    };

    public VoiceAnimationView(Context context) {
        this(context, null);
    }

    public VoiceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.parseColor("#2dbbb1"));
    }

    public void startVoiceAnimation() {
        if (running) {
            return;
        }
        running = true;
        post(frame);
    }

    public void stopVoiceAnimation() {
        running = false;
        removeCallbacks(frame);
        voiceValue = 0;
        invalidate();
    }

    public void setVoiceValue(int value) {
        voiceValue = Math.max(0, Math.min(MAX_VOLUME, value));
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (60 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float slot = (float) width / BAR_COUNT;
        float barWidth = slot / 2;
        float centerY = getPaddingTop() + height / 2f;
        float minHalf = Math.max(1f, density);
        float maxHalf = height / 2f;
        float level = running ? (float) voiceValue / MAX_VOLUME : 0f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Bars in the middle rise highest; the phase moves the wave along while running.
            float distance = Math.abs(i - BAR_COUNT / 2) / (float) (BAR_COUNT / 2);
            float wave = (float) (0.5 + 0.5 * Math.sin((i + phase) * 0.6));
            float half = minHalf + (maxHalf - minHalf) * level * (1 - distance * 0.7f) * wave;
            float left = getPaddingLeft() + i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, paint);
        }
    }
}
