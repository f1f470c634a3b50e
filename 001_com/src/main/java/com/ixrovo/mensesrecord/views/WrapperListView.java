/*
 * A ListView that stops intercepting a gesture once the sideways movement adds up to more than the
 * vertical movement, leaving that gesture to its children. Totals reset on each ACTION_DOWN and
 * grow by the absolute change of each move.
 */
package com.ixrovo.mensesrecord.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义的日历listview
 * 水平方向累计滑动距离大于竖直方向时不拦截touch事件
 */

public class WrapperListView extends ListView {
    /**
     * Sums of absolute per-move deltas, so a back-and-forth drag counts fully rather than
     * cancelling out.
     */
    private float verticalDistance;
    private float lastX;
    private float lastY;
    private float horizontalDistance;

    public WrapperListView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperListView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                verticalDistance = 0.0f;
                horizontalDistance = 0.0f;
                this.lastX = ev.getX();
                this.lastY = ev.getY(); //獲取Y值
                break;

            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY(); //記錄新坐標
                horizontalDistance += Math.abs(curX - lastX);
                // Example: moves of (+10, +3) then (-8, +4) give 18 horizontal against 7 vertical,
                // so the gesture is not intercepted.
                verticalDistance +=  Math.abs(curY - lastY);

                this.lastX = curX;
                this.lastY = curY; //水平方向的距離大於豎直方向的距離時不拦截
                if (horizontalDistance > verticalDistance) {
                    return false;
                }
                break;
        }
        // Otherwise ListView decides as usual, so mostly vertical drags still scroll the list.
        return super.onInterceptTouchEvent(ev);
    }
}
