/*
 * A view whose scroll position comes from a FlingScroller. computeScroll passes each scroller
 * position to setScrollOffset. Once the scroller stops, it schedules handler message 2 after 200
 * ms. setItems queues ScrollActions, which run one at a time, each followed by message 1 after its
 * duration. Touch events only track whether a finger is down and whether a finish notice is owed.
 */
package com.ixrovo.pedometer.view.timepicker.scroll;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.ixrovo.pedometer.view.timepicker.base.BaseView;

import java.util.LinkedList;

public class ScrollableView extends BaseView {

    /**
     * Initialized after BaseView's constructor has already called init, which does not use it.
     */
    private Handler handler = new ScrollHandler(this);
    private LinkedList<ScrollAction> pendingItems;

    protected FlingScroller scroller;

    boolean touching;

    boolean notifyPending;

    ScrollListener scrollListener;

    /**
     * 执行队列中的下一个滚动动作
     */
    static void continueActions(ScrollableView view) {
        view.runNextItem();
    }

    /**
     * 手指离开且有未通知的滚动时，通知监听器滚动结束
     */
    static void notifyScrollFinished(ScrollableView view) {
        if (view.scrollListener != null && !view.touching && view.notifyPending) {
            view.scrollListener.onScrollFinished(view);
            view.notifyPending = false;
        }
    }

    public ScrollableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        pendingItems = new LinkedList<>();
        scroller = new FlingScroller(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                notifyPending = true;
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                touching = false;
                break;
        }

        return false;
    }

    /**
     * Any animation running on the previous scroller is lost.
     */
    protected final void setInterpolator(Interpolator interpolator) {
        scroller = new FlingScroller(getContext(), interpolator);
    }

    /**
     * The velocity is negated before it reaches the scroller.
     */
    public final void fling(int startX, int vX) {
        scroller.stop();
        scroller.start(startX,  -vX);
        invalidate();
    }

    private void animateScroll(int vX, int vY, int duration) {
        scroller.stop();
        scroller.startScroll(vX, vY, duration);
        invalidate();
    }

    public final void stopScroll() {
        scroller.stop();
    }

    @Override
    public void computeScroll() {
        handler.removeMessages(2);

        if(!scroller.computeScrollOffset()) {
            handler.sendEmptyMessageDelayed(2, 200);
        } else {
            setScrollOffset(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void setScrollOffset(int i, int i2) {
        super.scrollTo(-i, -i2);
    }

    /**
     * Stops the current animation and drops any pending step message before replacing the queue.
     */
    public final void setItems(LinkedList<ScrollAction> actions) {
        scroller.stop();
        handler.removeMessages(1);

        pendingItems.clear();
        pendingItems.addAll(actions);

        runNextItem();
    }

    /**
     * An absolute action is turned into a delta from the scroller's current position. The next
     * step is scheduled after the action's duration.
     */
    private void runNextItem() {
        if(pendingItems == null || pendingItems.isEmpty()) {
            return;
        }

        ScrollAction action = pendingItems.removeFirst();

        int delay = action.getDuration();

        if(action.isAbsolute()) {
            int maxX = action.getTargetX();
            int maxY = action.getTargetY();

            int duration = action.getDuration();

            int vX = maxX - scroller.getCurrX();
            int vY = maxY - scroller.getCurrY();

            animateScroll(vX, vY, duration);
        } else {
            animateScroll(action.getDeltaX(), action.getDeltaY(), action.getDuration());
        }

        handler.sendEmptyMessageDelayed(1, delay);
    }

    public final void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
