package com.pingan.papd.ui.activities.healthcircle.fragment;

import com.pingan.papd.health.common.view.LoadMorePullToRefreshListView;

/**
 * Load-more of a health-circle page's list: the page loads what comes next (TestFragment's sample
 * users are all there is, so its list stops asking for more).
 */
class LoadMoreListener implements LoadMorePullToRefreshListView.OnLoadMoreListener {

    private final LoadMoreTarget fragment;

    LoadMoreListener(LoadMoreTarget fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }
}
