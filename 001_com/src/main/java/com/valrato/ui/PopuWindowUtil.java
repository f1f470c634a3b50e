/*
 * Wraps a given content view in a PopupWindow with the PopupAnimation style, and returns null when
 * the view is null. A non-focusable popup is returned straight after the style is set. A focusable
 * one also takes keyboard input, resizes for the soft keyboard, ignores outside touches and closes
 * on the back key through a listener on the content view.
 */
package com.valrato.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.framework.bricks.R;

public class PopuWindowUtil {
    public static PopupWindow createPopupWindow(View toolsView, int w, int h, final boolean isFocusable) {
        if (toolsView != null) {
            final PopupWindow popupWindow = new PopupWindow(toolsView, w, h);
            popupWindow.setAnimationStyle(R.style.PopupAnimation);
            if (isFocusable == false) {
                return popupWindow;
            }
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // The content view must itself be focusable to receive key events; otherwise the
            // back-key listener below never fires.
            toolsView.setFocusable(true);
            toolsView.setFocusableInTouchMode(true);
            // 返回键关闭弹窗
            toolsView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    // Returning false leaves the event unconsumed, even after dismissing, so other
                    // key handlers still see it.
                    return false;
                }
            });

            return popupWindow;
        }

        return null;
    }
}
