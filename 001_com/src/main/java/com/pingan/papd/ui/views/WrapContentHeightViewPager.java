/*
 * An auto-scrolling view pager whose height is fixed to the screen width divided by a scale, and
 * which tells an optional listener whether its parent may take over a drag. Horizontal drags keep
 * the parent from intercepting, and vertical ones release it.
 */
package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixrovo.support.util.DisplayUtil;
import com.ixrovo.widgetutil.viewpager.AutoScrollViewPager;
import com.pingan.papd.PriDocApplication;

public class WrapContentHeightViewPager extends AutoScrollViewPager {

    private static final float SCALE_VP           = 4.2f;
    /**
     * Zero means unset, and onMeasure then uses SCALE_VP.
     */
    float                      mScale             = 0.f;

    private OnDisallowInterceptTouchListener mDisallowInterceptTouchListener = null;

    int                        downY;
    int                        downX;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass uses the caller's specs, and the second replaces the height with an exact
        // one: on a 1080-pixel-wide screen with the default 4.2, 1080 / 4.2 = 257.1, truncated to
        // 257.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = DisplayUtil.getScreenWidth(PriDocApplication.getAppContext());
        float scale = mScale != 0.f ? mScale : SCALE_VP;

        int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec((int) (width / scale), MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec2);
    }

    public void setScale(float scale) {
        mScale = scale;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // On down the start point is saved and the parent is blocked. On each move the distance
        // from that point decides: if the vertical distance is larger the parent may intercept,
        // otherwise (ties included) it stays blocked, so with dx 30 and dy 10 the pager keeps the
        // drag.
        switch (event.getAction()) {
        case (MotionEvent.ACTION_DOWN):
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();

            if (mDisallowInterceptTouchListener != null) {
                mDisallowInterceptTouchListener.requestDisallowInterceptTouchEvent(true);
            }
            break;
        case (MotionEvent.ACTION_MOVE):
            int upY = (int) event.getRawY();
            int upX = (int) event.getRawX();
            int distanceY = Math.abs(upY - downY);
            int distanceX = Math.abs(upX - downX);

            if (distanceY > distanceX) {
                if (mDisallowInterceptTouchListener != null) {
                    mDisallowInterceptTouchListener.requestDisallowInterceptTouchEvent(false);
                }
            } else {
                if (mDisallowInterceptTouchListener != null) {
                    mDisallowInterceptTouchListener.requestDisallowInterceptTouchEvent(true);
                }
            }
            break;
        }
        // The pager's own intercept logic still runs after every case.
        return super.onInterceptTouchEvent(event);
    }

    public void setDisallowInterceptTouchListener(OnDisallowInterceptTouchListener onDisallowInterceptTouchListener) {
        this.mDisallowInterceptTouchListener = onDisallowInterceptTouchListener;
    }

    public void removeDisallowInterceptTouchListener() {
        this.mDisallowInterceptTouchListener = null;
    }

    /**
     * The default body does nothing, so a subclass that does not override it drops the requests.
     */
    public static abstract class OnDisallowInterceptTouchListener {
        public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
