/*
 * Draws a live volume meter as rounded vertical bars mirrored around the horizontal centre, with
 * the newest sample in the middle and older ones spreading outward. setVolumeValue appends samples
 * to volumes. onDraw reads the samples from newest to oldest, shortens each outer pair by a
 * growing step, and trims the oldest samples once bars would reach the side margin. onDraw
 * schedules itself again every 100 ms, so new samples appear without an explicit invalidate.
 */
package com.pingan.papd.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.ixrovo.support.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class VolumeStyleOne extends View {
    Paint paint;
    int bottomMargin = 0;
    int minBar = 0;//最小长度，保证 bar 底部圆弧的形状
    int barGap = 0;
    int barWidth = 0;
    int heightScale = 1;//两侧 bar 逐级递减的高度比例
    /**
     * Samples stored oldest first; the last index is drawn in the centre.
     */
    List<Integer> volumes = new ArrayList<>();
    private int viewWidth = 0;
    private int barCount = 0;

    public VolumeStyleOne(Context context) {
        super(context);
        initSize();
    }

    public VolumeStyleOne(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    public VolumeStyleOne(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSize();
    }

    private void initSize() {
        setBackgroundColor(0xffffffff);
        minBar = DisplayUtil.dpToPx(getContext(), 3);
        barGap = DisplayUtil.dpToPx(getContext(), 4);
        barWidth = DisplayUtil.dpToPx(getContext(), 3);
        bottomMargin = DisplayUtil.dpToPx(getContext(), 60);
    }

    public void setVolumeValue(int currVolume) {
        // Samples below minBar are raised to it so a quiet moment still draws a rounded bar;
        // nothing is invalidated here.
        if (currVolume > minBar) {
            volumes.add(currVolume);
        } else {
            volumes.add(minBar);
        }
    }

    public void resetVolumes() {
        for (int i = 0; i < volumes.size(); i++) {
            volumes.set(i, minBar);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean needDropVolume = false;
        viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // Pixels per volume unit: a 600 px tall view gives 600/100/2 = 3, and any height under 200
        // px gives 0, which is raised to 1.
        int volumeScale = viewHeight / 100 / 2;//音量变换比例0－100
        if (volumeScale == 0) {
            volumeScale = 1;
        }

        paint = new Paint();
        paint.setColor(0xFFFF6F00);
        // At 3x density, barWidth 9 and barGap 12 px make 21 px per bar, so a 1080 px wide view
        // fits 51 bars.
        barCount = viewWidth / (barWidth + barGap);
        // Extra height lost per step outward: height 600, margin 180 and 51 bars give
        // (600-360)/2/25 = 4, so bar i is cut by (4+2)*i pixels.
        heightScale = (viewHeight - bottomMargin * 2) / 2 / (barCount / 2);
        if (volumes.size() == 0) {
            for (int i = 0; i < barCount; i++) {
                volumes.add(minBar);
            }
        }
        for (int i = 0; i < volumes.size(); i++) {
            // Stops at the first bar whose left edge would fall inside the side margin. With width
            // 1080, centre bar left 536 and margin 180, i = 17 gives 536-357 = 179, so i 0..16 are
            // drawn on each side.
            if (viewWidth / 2 - barWidth / 2 - (barGap + barWidth) * i < bottomMargin) {
                needDropVolume = true;
                break;
            }
            if (i == 0) {
                //画中间 bar
                RectF r1 = new RectF();
                r1.left = viewWidth / 2 - barWidth / 2;
                r1.right = r1.left + barWidth;
                // Reading from the end makes i = 0 the newest sample; subtracting from viewHeight
                // and halving centres the bar vertically.
                r1.top = (viewHeight - volumes.get(volumes.size() - i - 1) * volumeScale) / 2;
                r1.bottom = r1.top + volumes.get(volumes.size() - i - 1) * volumeScale;
                canvas.drawRoundRect(r1, 30, 30, paint);
            } else {
                //对称画两侧 bar
                int plusHeight = (volumes.get(volumes.size() - i - 1)) * volumeScale - (heightScale + 2) * i;
                //确保 不能小于规定长度
                if (plusHeight < minBar * volumeScale) {
                    plusHeight = minBar * volumeScale;
                }
                RectF r2 = new RectF();
                r2.left = viewWidth / 2 - barWidth / 2 - (barGap + barWidth) * i;
                r2.right = r2.left + barWidth;
                r2.top = (viewHeight - plusHeight) / 2;
                r2.bottom = r2.top + plusHeight;
                canvas.drawRoundRect(r2, 30, 30, paint);

                RectF r3 = new RectF();
                r3.left = viewWidth / 2 - barWidth / 2 + (barGap + barWidth) * i;
                r3.right = r3.left + barWidth;
                r3.top = (viewHeight - plusHeight) / 2;
                r3.bottom = r3.top + plusHeight;
                canvas.drawRoundRect(r3, 30, 30, paint);

            }
        }
        // When bars ran out of room, the oldest sample is dropped and the list is trimmed to
        // barCount, so old samples scroll off the edges.
        if (needDropVolume) {
            volumes.remove(0);
            while (volumes.size() > barCount) {
                volumes.remove(0);
            }
        }
        // The next frame is scheduled on every draw, so the meter keeps refreshing at about 10
        // frames a second while drawn.
        postInvalidateDelayed(100);
    }
}
