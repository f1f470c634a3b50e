package com.pingan.consultation.fragment.doctor;

import android.widget.ListView;

import com.pingan.views.pulltorefresh.PullToRefreshBase;

/** A pull of the doctor page's list: the page's data is loaded again. */
class DoctorRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    private final BaseDoctorDetailFragment fragment;

    DoctorRefreshListener(BaseDoctorDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshData();
    }
}
