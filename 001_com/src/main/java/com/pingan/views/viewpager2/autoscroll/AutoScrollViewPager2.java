package com.pingan.views.viewpager2.autoscroll;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pingan.views.viewpager2.widget.ViewPager2;

/**
 * A ViewPager2 that moves on to the next page every interval once startAutoScroll is called. The
 * timer runs only while the pager is attached to a window and is held while a finger is down.
 */
public class AutoScrollViewPager2 extends ViewPager2 {

    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
            schedule();
        }
    };
    private boolean autoScroll;
    private boolean attached;
    private boolean touching;

    public AutoScrollViewPager2(Context context) {
        super(context);
    }

    public AutoScrollViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollViewPager2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(scrollTask);
        if (autoScroll && attached && !touching) {
            handler.postDelayed(scrollTask, INTERVAL);
        }
    }

    /** With a single page (or none) there is nowhere to go. */
    private void scrollToNext() {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        setCurrentItem(next < adapter.getItemCount() ? next : 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                handler.removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                schedule();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
