package com.pingan.papd.ui.activities;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulling the hall's list down reloads its banners, departments and doctors.
 */
class HallRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    private final InterrogationHallActivity activity;

    HallRefreshListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        InterrogationHallActivity.reloadCaches(activity);
    }
}
