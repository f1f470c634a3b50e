package rn.pajk.com.basemodules.viewmanager.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * One wheel of the picker: the items scroll vertically, a fling keeps them moving
 * (InertiaTimerTask), and the wheel settles on the item at its centre, which it reports to
 * onItemSelectedListener (MessageHandler 3000, OnItemSelectedRunnable).
 */
public class LoopView extends View {

    enum ACTION {
        CLICK, FLING, DAGGLE
    }

    final Handler handler;
    private final GestureDetector gestureDetector;
    OnItemSelectedListener onItemSelectedListener;

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint();

    List<String> items = new ArrayList<String>();
    int maxTextHeight;
    float lineSpacingMultiplier = 2.0F;
    boolean isLoop = true;
    int totalScrollY;
    int initPosition;
    int itemsVisibleCount = 7;

    private int selectedItem;
    private int preCurrentIndex;
    private float previousY;

    public LoopView(Context context) {
        super(context);
        handler = new MessageHandler(this);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        setTextSize(16 * density);
        paintOuterText.setColor(0xffafafaf);
        paintCenterText.setColor(0xff313131);
        paintIndicator.setColor(0xffc5c5c5);
    }

    public final void setTextSize(float size) {
        paintOuterText.setTextSize(size);
        paintCenterText.setTextSize(size);
        Rect rect = new Rect();
        paintCenterText.getTextBounds("\u661F", 0, 1, rect);
        maxTextHeight = Math.max(rect.height(), (int) size);
    }

    public final void setNotLoop() {
        isLoop = false;
    }

    public final void setListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public final void setItems(List<String> items) {
        this.items = items;
        totalScrollY = 0;
        invalidate();
    }

    public final void setInitPosition(int initPosition) {
        this.initPosition = initPosition < 0 ? 0 : initPosition;
        selectedItem = this.initPosition;
        preCurrentIndex = this.initPosition;
        totalScrollY = 0;
        invalidate();
    }

    public final int getSelectedIndex() {
        return selectedItem;
    }

    public final String getSelectedItem() {
        return items.isEmpty() ? null : items.get(selectedItem);
    }

    float lineHeight() {
        return lineSpacingMultiplier * maxTextHeight;
    }

    /** The index at the centre for the current scroll; a loop wraps, otherwise the ends hold. */
    int currentIndex() {
        int size = items.size();
        if (size == 0) {
            return 0;
        }
        int index = initPosition + Math.round(totalScrollY / lineHeight());
        if (isLoop) {
            index %= size;
            return index < 0 ? index + size : index;
        }
        return Math.max(0, Math.min(size - 1, index));
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    void startInertiaScroll(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 10, TimeUnit.MILLISECONDS);
    }

    /** Moves the wheel onto the nearest item line, then reports the item there. */
    void smoothScroll(ACTION action) {
        cancelFuture();
        float lineHeight = lineHeight();
        int offset = (int) ((totalScrollY % lineHeight + lineHeight) % lineHeight);
        final int target = offset > lineHeight / 2 ? (int) (lineHeight - offset) : -offset;
        future = executor.scheduleWithFixedDelay(new Runnable() {
            int remaining = target;

            @Override
            public void run() {
                int step = (int) (remaining * 0.1F);
                if (step == 0) {
                    step = remaining < 0 ? -1 : (remaining > 0 ? 1 : 0);
                }
                if (step == 0) {
                    cancelFuture();
                    handler.sendEmptyMessage(3000);
                    return;
                }
                totalScrollY += step;
                remaining -= step;
                handler.sendEmptyMessage(1000);
            }
        }, 0, 10, TimeUnit.MILLISECONDS);
    }

    void onItemSelected() {
        selectedItem = currentIndex();
        if (onItemSelectedListener != null) {
            postDelayed(new OnItemSelectedRunnable(this), 200L);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (lineHeight() * itemsVisibleCount);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) {
            return;
        }
        float lineHeight = lineHeight();
        float centerY = getHeight() / 2F;
        float firstLine = centerY - lineHeight / 2;
        float secondLine = centerY + lineHeight / 2;
        canvas.drawLine(0, firstLine, getWidth(), firstLine, paintIndicator);
        canvas.drawLine(0, secondLine, getWidth(), secondLine, paintIndicator);
        preCurrentIndex = currentIndex();
        float offset = totalScrollY - Math.round(totalScrollY / lineHeight) * lineHeight;
        int half = itemsVisibleCount / 2;
        for (int i = -half; i <= half; i++) {
            int index = preCurrentIndex + i;
            if (isLoop) {
                index = ((index % items.size()) + items.size()) % items.size();
            } else if (index < 0 || index >= items.size()) {
                continue;
            }
            String text = items.get(index);
            Paint paint = i == 0 ? paintCenterText : paintOuterText;
            float x = (getWidth() - paint.measureText(text)) / 2;
            float y = centerY + i * lineHeight - offset + maxTextHeight / 2F;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    float lineHeight = lineHeight();
                    totalScrollY = (int) Math.max(-initPosition * lineHeight,
                            Math.min((items.size() - 1 - initPosition) * lineHeight, totalScrollY));
                }
                invalidate();
                break;
            default:
                smoothScroll(ACTION.DAGGLE);
                break;
        }
        return true;
    }
}
