package com.pingan.papd.ui.activities;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/**
 * Pulls of DoctorListActivity's list: pulling down starts again from the first page (the loaded
 * doctors are dropped, since onDoctorsLoaded appends); pulling up, which only the tag mode allows,
 * asks for the next page.
 */
class DoctorListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final DoctorListActivity activity;

    DoctorListRefreshListener(DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex = 1;
        activity.doctors.clear();
        activity.requestDoctors();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageIndex++;
        activity.requestDoctors();
    }
}
