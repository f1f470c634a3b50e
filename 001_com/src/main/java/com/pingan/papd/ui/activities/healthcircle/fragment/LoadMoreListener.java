package com.pingan.papd.ui.activities.healthcircle.fragment;

import com.pingan.papd.health.common.view.LoadMorePullToRefreshListView;

/**
 * Load-more of TestFragment's list: its sample users are all there is, so the list stops asking
 * for more.
 */
class LoadMoreListener implements LoadMorePullToRefreshListView.OnLoadMoreListener {

    private final TestFragment fragment;

    LoadMoreListener(TestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.listView.setLoadMoreEnable(false);
    }
}
