package com.pingan.papd.ui.activities.search.fragment;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulls of the news list: a pull down loads the first page again, a pull up the next page.
 */
class NewsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private final NewsListFragment fragment;

    NewsRefreshListener(NewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refresh(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refresh(false);
    }
}
