/*
 * A ScrollView that reports each change of its scroll position to one optional ScrollViewListener,
 * passing itself along with the new and old offsets.
 */
package com.pingan.papd.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.pingan.papd.search.listener.ScrollViewListener;

public class CustomScrollView extends ScrollView {

    /**
     * Only one listener is held. setScrollViewListener replaces any earlier one, and passing null
     * turns reporting off.
     */
    private ScrollViewListener scrollListener = null;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The ScrollView's own handling runs first, and the listener is told afterwards. With no
        // listener set, nothing else happens.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
    
}
