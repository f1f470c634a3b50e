package com.pingan.consultation.widget.pop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the consult popups: a PopupWindow that keeps its context and shows over the bottom of a
 * given view (the activity's decor view).
 */
public class BasePopWindow extends PopupWindow {
    protected Context mContext;

    public BasePopWindow(Context context) {
        super(context);
        mContext = context;
    }

    public BasePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /** Shows the popup at the bottom of the window that holds the given view. */
    public void showWindowDown(View parent) {
        if (parent == null || isShowing()) {
            return;
        }
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
