/*
 * RecyclerView that tracks the active pointer itself and, while not yet dragging, takes over a
 * move only when it passes the touch slop on an axis the layout manager scrolls. Smaller moves, or
 * moves mostly along an axis it cannot scroll, stay with the child views.
 */
package com.pingan.views.recycler;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BetterRecyclerView extends RecyclerView {
    private int activePointerId = -1;
    private int lastTouchX, lastTouchY;
    /**
     * Starts at the default scaled slop and is kept in step with setScrollingTouchSlop so its own
     * checks match the base class.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant leaves touchSlop as it was.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds positive coordinates to the nearest pixel.
                lastTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_DOWN:
                // A second finger takes over as the tracked pointer.
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                lastTouchX = (int) (MotionEventCompat.getX(e, actionIndex) + 0.5f);
                lastTouchY = (int) (MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = MotionEventCompat.findPointerIndex(e, activePointerId);
                // If the tracked pointer is not in this event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                // The last touch point is not updated on moves, so dx and dy measure from the down
                // point.
                final int x = (int) (MotionEventCompat.getX(e, index) + 0.5f);
                final int y = (int) (MotionEventCompat.getY(e, index) + 0.5f);
                if (getScrollState() != RecyclerView.SCROLL_STATE_DRAGGING) {
                    final int dx = x - lastTouchX;
                    final int dy = y - lastTouchY;
                    final boolean canScrollHorizontal = getLayoutManager().canScrollHorizontally();
                    final boolean canScrollVertical = getLayoutManager().canScrollVertically();
                    // With slop 8, dx 12 and dy 20 on a horizontal-only list, the move is mostly
                    // vertical and nothing is intercepted; if both axes scroll, passing the slop
                    // on either one is enough.
                    boolean scrollHorizontal = canScrollHorizontal && Math.abs(dx) > touchSlop &&
                            (Math.abs(dx) >= Math.abs(dy) || canScrollVertical);
                    boolean scrollVertical = canScrollVertical && Math.abs(dy) > touchSlop &&
                            (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontal);

                    boolean scroll = scrollHorizontal || scrollVertical;
                    // The && short-circuits, so the base class sees the move only when it crosses
                    // the slop.
                    return scroll && super.onInterceptTouchEvent(e);
                }
                // Once the list is already dragging, the base class decides.
                return super.onInterceptTouchEvent(e);
            }

            case MotionEventCompat.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            default:
                return super.onInterceptTouchEvent(e);
        }
    }
}
