package com.pingan.shopmall.util;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup windows of the shop screens.
 */
public class PopupUtils {

    /** A popup showing view; focusable ones close on a touch outside and on back. */
    public static PopupWindow createPopupWindow(View view, int width, int height, boolean focusable) {
        PopupWindow popup = new PopupWindow(view, width, height, focusable);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(focusable);
        return popup;
    }
}
