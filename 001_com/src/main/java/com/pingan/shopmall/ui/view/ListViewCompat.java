package com.pingan.shopmall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose rows (SlideViews) may slide open; the screen that implements SlideListener hears
 * which row opened. With sliding off, rows stay closed.
 */
public class ListViewCompat extends ListView {

    private boolean canSlide = true;

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    public boolean isCanSlide() {
        return canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canSlide && ev.getAction() == MotionEvent.ACTION_UP) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            View row = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (row instanceof SlideViews && row.getScrollX() > 0 && getContext() instanceof SlideListener) {
                ((SlideListener) getContext()).onSlideOpened(row, position);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
