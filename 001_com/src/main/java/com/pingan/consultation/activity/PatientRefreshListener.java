package com.pingan.consultation.activity;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulling the patient list down reloads it from the first page; pulling up loads the next page.
 */
class PatientRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final ManageUserListActivity activity;

    PatientRefreshListener(ManageUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPatients();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.presenter != null) {
            activity.presenter.loadMorePatients();
        }
    }
}
