/*
 * A ListView that can stop its rows from being touched. While setItemClickable(false) is in
 * effect, it intercepts every touch event, so no child row sees a tap and the list handles the
 * stream itself.
 */
package com.pingan.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 自定义ListView，条目不可点击时拦截触摸事件
 */
public class ChatListView extends ListView {

    private boolean itemClickable = true;

    public ChatListView(Context context) {
        super(context);
    }

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // super is still called so the list's own intercept state keeps updating; only its answer
        // is overridden with true.
        if (!itemClickable) {
            super.onInterceptTouchEvent(ev);
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
