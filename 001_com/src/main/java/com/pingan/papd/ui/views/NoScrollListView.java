package com.pingan.papd.ui.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list that shows all its rows inside a scrolling page, under the name the live show layouts
 * and screens use.
 */
public class NoScrollListView extends com.ixrovo.video.goods.ui.views.NoScrollListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
