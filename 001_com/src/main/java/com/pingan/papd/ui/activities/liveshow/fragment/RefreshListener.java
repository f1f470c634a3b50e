package com.pingan.papd.ui.activities.liveshow.fragment;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull to refresh of the category tab: loads the categories again.
 */
class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final LSCategoryFragment fragment;

    RefreshListener(LSCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refresh();
    }
}
