package com.pingan.papd.ui.activities;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pull from the end of RelevantInfoActivity's list: the next page of posts is searched while
 * more may follow; otherwise the refresh just ends.
 */
class RelevantInfoRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final RelevantInfoActivity activity;

    RelevantInfoRefreshListener(RelevantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.needFresh) {
            activity.searchPosts(System.currentTimeMillis(), activity.pageIndex, activity.issueTitle);
        } else {
            refreshView.onRefreshComplete();
        }
    }
}
