package com.ixrovo.mensesrecord.views.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import com.ixrovo.mensesrecord.views.timepicker.adapter.WheelAdapter;
import com.ixrovo.mensesrecord.views.timepicker.scroll.ScrollableView;
import com.ixrovo.mensesrecord.views.timepicker.utils.WindowUtil;

/**
 * One wheel of the period pickers: the adapter's items stacked one item span apart, the item in
 * the middle band selected. Dragging moves the items, a release settles on the nearest item and
 * tells the adapter; the scroll listener of ScrollableView hears when the wheel has stopped.
 */
public class WheelView extends ScrollableView {
    private static final int SNAP_DURATION = 250;

    private WheelAdapter adapter;
    private float itemSize;
    private float itemSpan;
    private float scrollOffset;
    private float lastTouchY;
    private VelocityTracker velocityTracker;

    private Paint normalPaint;
    private Paint selectedPaint;
    private Paint dividerPaint;

    public WheelView(Context context) {
        super(context);
        initPaints();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    private void initPaints() {
        itemSize = WindowUtil.dpToPx(getContext(), 18);
        itemSpan = itemSize + WindowUtil.dpToPx(getContext(), 14);
        setInterpolator(new DecelerateInterpolator());
        normalPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(itemSize);
        normalPaint.setColor(0xff999999);
        selectedPaint = new TextPaint(normalPaint);
        selectedPaint.setColor(0xff333333);
        dividerPaint = new Paint();
        dividerPaint.setColor(0xffdddddd);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        adapter.setWheelView(this);
        scrollOffset = 0;
        redraw();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    /**
     * Shows the item of value in the middle band; a value outside the adapter's range shows its
     * first or last item.
     */
    public void setCurrentValue(int value) {
        if (adapter == null || adapter.getItemCount() <= 0) return;
        scrollOffset = -(adapter.getItemIndex(value) * itemSpan);
        redraw();
    }

    public int getCurrentValue() {
        return adapter.getItemOffset(getCurrentIndex());
    }

    /**
     * Index of the item nearest the middle band.
     */
    public int getCurrentIndex() {
        if (adapter == null || adapter.getItemCount() <= 0) return 0;
        int index = Math.round(-scrollOffset / itemSpan);
        if (index < 0) index = 0;
        if (index > adapter.getItemCount() - 1) index = adapter.getItemCount() - 1;
        return index;
    }

    public void redraw() {
        clampScroll();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (itemSpan * 5);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemCount() <= 0) return;
        float centerY = getMeasuredHeight() / 2f;
        float topLine = centerY - itemSpan / 2;
        float bottomLine = centerY + itemSpan / 2;
        canvas.drawLine(0, topLine, getMeasuredWidth(), topLine, dividerPaint);
        canvas.drawLine(0, bottomLine, getMeasuredWidth(), bottomLine, dividerPaint);

        Paint.FontMetrics metrics = normalPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2;
        int selected = getCurrentIndex();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            float y = centerY + scrollOffset + i * itemSpan;
            if (y < -itemSpan || y > getMeasuredHeight() + itemSpan) continue;
            Paint paint = i == selected ? selectedPaint : normalPaint;
            String text = adapter.getItem(i);
            canvas.drawText(text, (getMeasuredWidth() - paint.measureText(text)) / 2, y + baselineShift, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                clampScroll();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                velocityTracker.computeCurrentVelocity(1000, ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity());
                // A fling carries on for a quarter second of its speed, then settles on an item.
                scrollOffset += velocityTracker.getYVelocity() / 4;
                clampScroll();
                velocityTracker.clear();
                snapToNearest();
                break;
        }
        lastTouchY = event.getY();
        return true;
    }

    private void snapToNearest() {
        int from = (int) scrollOffset;
        int index = getCurrentIndex();
        int to = (int) -(index * itemSpan);
        // ScrollState hands positions back negated, so the scroll runs between the negated offsets.
        smoothScrollBetween(0, -from, 0, -to, SNAP_DURATION);
        if (adapter != null) {
            adapter.onItemChanged(index);
        }
    }

    /**
     * ScrollableView moves the wheel through here; y is the offset of the first item from the
     * middle band.
     */
    @Override
    public void setScrollPosition(int x, int y) {
        scrollOffset = y;
        clampScroll();
        invalidate();
    }

    private void clampScroll() {
        float min = adapter == null || adapter.getItemCount() <= 0 ? 0 : -(adapter.getItemCount() - 1) * itemSpan;
        if (scrollOffset > 0) scrollOffset = 0;
        if (scrollOffset < min) scrollOffset = min;
    }
}
