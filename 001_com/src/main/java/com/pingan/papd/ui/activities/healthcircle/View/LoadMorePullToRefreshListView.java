package com.pingan.papd.ui.activities.healthcircle.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The health circle's load-more list (the layouts name it in this package): the health pages'
 * LoadMorePullToRefreshListView.
 */
public class LoadMorePullToRefreshListView extends com.pingan.papd.health.common.view.LoadMorePullToRefreshListView {

    public LoadMorePullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadMorePullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
