package com.pingan.papd.ui.activities.liveshow.fragment;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull down on a ranking's anchors loads the first page again, pull up the next page.
 */
class HostListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final LSAllHostListFragment fragment;

    HostListRefreshListener(LSAllHostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadPage(fragment.rankingType, fragment.pageInfo);
    }
}
