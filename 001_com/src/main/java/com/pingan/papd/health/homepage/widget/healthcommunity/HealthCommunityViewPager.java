/*
 * A ViewPager that auto-scrolls through its base class, sizes itself to the tallest page it has
 * measured, and tells an outer scrolling container, through a listener, when it may take a touch
 * gesture. The owner sets the listener on attach and clears it on detach; with no listener set,
 * touch handling is just the base pager's. Interception decisions use raw screen coordinates saved
 * at ACTION_DOWN.
 */
package com.pingan.papd.health.homepage.widget.healthcommunity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ixrovo.widgetutil.viewpager.AutoScrollViewPager;

public class HealthCommunityViewPager extends AutoScrollViewPager {


    /**
     * Raw screen coordinates of the last ACTION_DOWN, used as the base for each ACTION_MOVE
     * comparison.
     */
    int lastDownX;
    int lastDownY;

    /**widget view相应事件拦截接口*/
    private HealthCommunityViewPager.OnDisallowInterceptTouchListener disallowListener = null;

    public HealthCommunityViewPager(Context context) {
        this(context, null);
    }

    public HealthCommunityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 解决不同页面高度要一样
     */
    private int maxChildHeight = 0;
    /**
     * Children are measured without a height limit. maxChildHeight belongs to this instance and
     * keeps the tallest height measured so far. For example, a first measure of 240 and a later
     * one of 300 give 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight();
            if (height > maxHeight) {
                maxHeight = height;
            }
        }

        if (maxHeight > maxChildHeight) {
            maxChildHeight = maxHeight;
        }

        // Height is forced EXACTLY to the largest height measured so far, so pages of different
        // heights do not resize the pager; it never shrinks when the content gets shorter.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxChildHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // getAction is not masked, so only plain down and move events match; other actions pass
        // straight to the base class. A down event blocks the parent. On a move, a larger vertical
        // than horizontal distance from the down point lets the parent take over: dx 5 and dy 20
        // release it, dx 30 and dy 10 keep it blocked, and a tie counts as horizontal.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastDownX = (int)ev.getRawX();
                lastDownY = (int)ev.getRawY();
                if (disallowListener != null) {
                    disallowListener.requestDisallowIntercept(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                int currentDownY = (int)ev.getRawY();
                int currentDownX = (int)ev.getRawX();
                if (Math.abs(currentDownY - lastDownY) > Math.abs(currentDownX - lastDownX)) {
                    if (disallowListener != null) {
                        disallowListener.requestDisallowIntercept(false);
                    }
                } else {
                    if (disallowListener != null) {
                        disallowListener.requestDisallowIntercept(true);
                    }
                }
        }

        // The listener only affects the parent; this pager's own interception always comes from
        // the base class.
        return super.onInterceptTouchEvent(ev);
    }

    //设置事件拦截接口
    public void setDisallowInterceptTouchListener(OnDisallowInterceptTouchListener listener) {
        disallowListener = listener;
    }

    /**
     * Called on detach so gestures no longer reach the old scrolling ancestor.
     */
    public void removeDisallowListener() {
        disallowListener = null;
    }

    /**
     * 定义事件拦截接口
     */
    public static abstract class OnDisallowInterceptTouchListener {
        /**
         * Default does nothing; the owner overrides it to forward the flag to its scrolling
         * ancestor.
         */
        public void requestDisallowIntercept(boolean disallowed) {

        }
    }

}
