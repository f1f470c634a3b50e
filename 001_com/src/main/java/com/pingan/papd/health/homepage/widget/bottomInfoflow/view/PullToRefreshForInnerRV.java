package com.pingan.papd.health.homepage.widget.bottomInfoflow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.pingan.papd.health.homepage.PullToRefreshHealthHome;

/**
 * Pull-to-refresh of an info-flow tab: the home page's refresh layout around a
 * PtrInnerRecyclerView instead of the outer list.
 */
public class PullToRefreshForInnerRV extends PullToRefreshHealthHome {

    public PullToRefreshForInnerRV(Context context) {
        super(context);
    }

    public PullToRefreshForInnerRV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected PtrCoreRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new PtrInnerRecyclerView(context, attrs, this);
    }
}
