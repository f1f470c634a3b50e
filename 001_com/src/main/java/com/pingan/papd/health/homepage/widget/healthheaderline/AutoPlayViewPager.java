/*
 * Turns pages on a timer. A runnable posted on this view calls slide, which moves one page in the
 * chosen direction and then posts itself again, so the cycle repeats every showTime ms. Nothing is
 * posted unless autoPlay is on and the view is attached. Detaching or a touch-down removes the
 * pending post, and lifting or cancelling a touch starts it again.
 */
package com.pingan.papd.health.homepage.widget.healthheaderline;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AutoPlayViewPager extends ViewPager {

    /**
     * Each run moves one page, and because slide ends by calling startAutoPlay, one post keeps the
     * cycle going.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            slide(direction);
        }
    };
    /**
     * 自动轮播间隔时间，单位ms
     */
    private int showTime = 3 * 1000;

    /**
     * 轮播方向
     */
    private Direction direction = Direction.LEFT;
    /**
     * 轮播是否平滑过渡，默认不平滑
     */
    private boolean smoothChange = false;

    /**
     * 是否开启自动轮播，默认开启
     */
    private boolean autoPlay = true;
    /**
     * Set only by the attach and detach callbacks; while it is false, startAutoPlay posts nothing,
     * so an early start call schedules no page change.
     */
    private boolean attached = false;

    public AutoPlayViewPager(Context context) {
        super(context);

    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onAttachedToWindow() {
        attached = true;
        startAutoPlay();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        stopAutoPlay();
        super.onDetachedFromWindow();

    }

    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

    public void setSmoothChange(boolean smoothChange) {
        this.smoothChange = smoothChange;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setAutoPlaySwitch(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Removing any pending post first keeps at most one runnable queued, so repeated calls from
     * touch-up, slide or attach restart the delay rather than stacking extra page changes.
     */
    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlay && attached) {
            postDelayed(autoPlayRunnable, showTime);
        }
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayRunnable);
    }

    /**
     * With no adapter it changes no page but still reschedules. LEFT steps forward and wraps: with
     * count 3 and current item 2, nextItem becomes 3, which is not below 3, so the pager goes to
     * 0.
     */
    private synchronized void slide(Direction direction) {
        PagerAdapter adapter = getAdapter();
        if (adapter != null) {
            int count = adapter.getCount();
            int nextItem = getCurrentItem();
            switch (direction) {
                case LEFT:
                    if (++nextItem >= count) {
                        nextItem = 0;
                    }
                    break;
                case RIGHT:
                    if (--nextItem < 0) {
                        nextItem = count;
                    }
                default:
                    break;
            }
            setCurrentItem(nextItem, smoothChange);
        }
        startAutoPlay();
    }

    /**
     * Pauses the timer while a finger is down so no timed page change fires during a press; up or
     * cancel restarts the full showTime delay, and the event still goes on to ViewPager for normal
     * paging.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }


    public enum Direction {
        LEFT, RIGHT
    }
}
