package com.pingan.papd.ui.activities.liveshow.fragment;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * A pull on the anchors tab loads the rankings again (they come as one list, without pages).
 */
class AnchorRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final LSAnchorFragment fragment;

    AnchorRefreshListener(LSAnchorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadData();
    }
}
