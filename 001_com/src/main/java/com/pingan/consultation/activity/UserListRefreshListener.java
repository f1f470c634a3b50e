package com.pingan.consultation.activity;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulling the patient choice down reloads it; pulling up loads the next page.
 */
class UserListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final UserSelectActivity activity;

    UserListRefreshListener(UserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refreshPresenter();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.presenter != null) {
            activity.presenter.loadMore();
        }
    }
}
