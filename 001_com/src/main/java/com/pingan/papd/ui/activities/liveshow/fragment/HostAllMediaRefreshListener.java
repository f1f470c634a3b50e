package com.pingan.papd.ui.activities.liveshow.fragment;

import android.widget.GridView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull down on an anchor's shows loads the first page again, pull up the next page.
 */
class HostAllMediaRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
    private final HostAllMediaFragment fragment;

    HostAllMediaRefreshListener(HostAllMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        fragment.loadPage(fragment.pageInfo);
    }
}
