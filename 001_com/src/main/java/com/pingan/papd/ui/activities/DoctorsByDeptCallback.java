package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.DoctorInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of DoctorListActivity's request for the doctors of a department (and, through its
 * subclasses, of a tag): the doctors are appended to the list; a failure or an empty answer shows
 * the retry view.
 */
class DoctorsByDeptCallback implements OnResponseListener<DoctorInfoList> {

    final DoctorListActivity activity;

    DoctorsByDeptCallback(DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, DoctorInfoList list, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.refreshListViewAlt.onRefreshComplete();
        if (isSuccess && list != null && list.doctorProfiles != null) {
            activity.doctorList = list;
            activity.onDoctorsLoaded();
        } else {
            activity.hideLoading();
            activity.showRetry();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.refreshListViewAlt.onRefreshComplete();
        activity.hideLoading();
        activity.showRetry();
    }
}
