package com.pingan.papd.search.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The drop-down of the search result filters (sort, category, area): as wide as the screen,
 * as high as its content, shown under the filter bar.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
