/*
 * Horizontal scroll view that reports each scroll position change to a listener and, after a touch
 * is released, finds when scrolling has stopped. It does this by polling the scroll X every 5 ms
 * through a NoLeakHandler until two readings in a row match, then calls onScrollStatusChanged(0).
 */
package com.pingan.papd.health.homepage;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ixrovo.hm.sdk.android.util.NoLeakHandler;

public class HealthHorizontalScrollView extends HorizontalScrollView implements NoLeakHandler.HandlerCallback {
    // 检查滚动是否停止的消息
    private static final int MSG_SCROLL_STATUS = 291;

    private OnHorizontalScrollStatusListener listener;
    private NoLeakHandler handler;
    /**
     * Scroll X seen at the previous poll; each poll compares the current value against it.
     */
    private int lastScrollX = 0;

    public HealthHorizontalScrollView(Context context) {
        this(context, null);
    }

    public HealthHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initHandler(context);
    }

    private void initHandler(Context context) {
        handler = new NoLeakHandler(this);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != listener) {
            listener.onScrollPositionChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (null != msg) {
            if (msg.what == MSG_SCROLL_STATUS) {
                // For example, with lastScrollX 0 and readings of 120, 140 and 140, the first two
                // polls store the value and repost, and the third finds it unchanged and reports a
                // stop.
                if (lastScrollX == getScrollX()) {
                    if (null != listener) {
                        // With no listener set, a stop is still detected and polling ends, but
                        // nothing is reported.
                        listener.onScrollStatusChanged(0);
                        Log.i("devuser", "ListenerHorizontalScrollView onScrollStatus");
                    }
                } else {
                    lastScrollX = getScrollX();
                    handler.sendEmptyMessageDelayed(MSG_SCROLL_STATUS, 5);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Only a lifted finger starts polling; a fling that continues after release keeps
            // changing the scroll X, so polling goes on until it settles.
            handler.sendEmptyMessageDelayed(MSG_SCROLL_STATUS, 5);
        }
        // Touch handling and its return value stay with HorizontalScrollView.
        return super.onTouchEvent(ev);
    }

    public interface OnHorizontalScrollStatusListener {
        public void onScrollPositionChanged(int l, int t, int oldl, int oldt);
        public void onScrollStatusChanged(int status);
    }

    public void setListener(OnHorizontalScrollStatusListener listener) {
        this.listener = listener;
    }
}
