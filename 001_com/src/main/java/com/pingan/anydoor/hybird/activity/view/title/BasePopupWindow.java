package com.pingan.anydoor.hybird.activity.view.title;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen, focusable popup around one inflated root view; subclasses look their views up
 * with findView.
 */
public class BasePopupWindow extends PopupWindow {
    protected View rootView;

    public BasePopupWindow(View rootView) {
        super(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.rootView = rootView;
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    protected View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
