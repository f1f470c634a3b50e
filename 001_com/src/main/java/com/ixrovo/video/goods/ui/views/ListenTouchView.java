/*
 * Behaves like ListenTouchFrameLayout: each touch event reaching this FrameLayout's onTouchEvent
 * triggers the registered callback and is consumed.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ListenTouchView extends FrameLayout {

    public ListenTouchView(@NonNull Context context) {
        super(context);
    }

    public ListenTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenTouchView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A separate type from ListenTouchFrameLayout.OnListenTouchViewListener, so one implementation
     * fits both views only if it implements both interfaces.
     */
    public interface OnListenTouchViewListener{
        void onListenTouchView();
    }

    private OnListenTouchViewListener listener;
    public void setListener(OnListenTouchViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onListenTouchView();
        }
        // Returns true whether or not a listener is set, so the gesture stays with this view.
        return true;
    }
}
