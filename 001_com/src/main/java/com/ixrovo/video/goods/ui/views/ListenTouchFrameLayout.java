/*
 * A FrameLayout that calls a registered callback for every touch event reaching its own
 * onTouchEvent, that is, each event no child consumed.
 */
package com.ixrovo.video.goods.ui.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ListenTouchFrameLayout extends FrameLayout {
    public ListenTouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ListenTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenTouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnListenTouchViewListener{
        void onListenTouchView();
    }

    private OnListenTouchViewListener listener;
    public void setListener(OnListenTouchViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Fires on each event of the gesture, not once: the down, every move and the up each call
        // onListenTouchView.
        if (listener != null) {
            listener.onListenTouchView();
        }
        // Consumes the event even with no listener, so touches on this layout's own area never
        // pass to views behind it.
        return true;
    }
}
