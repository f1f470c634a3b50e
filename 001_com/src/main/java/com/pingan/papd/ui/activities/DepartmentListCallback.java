package com.pingan.papd.ui.activities;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfoList;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of the department list request of DepartmentsListActivity: the departments fill the
 * list; a failure shows the source error view, whose button asks again.
 */
class DepartmentListCallback implements OnResponseListener<DepartmentInfoList> {

    private final DepartmentsListActivity activity;

    DepartmentListCallback(DepartmentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, DepartmentInfoList list, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        if (isSuccess && list != null && list.value != null) {
            activity.departmentList = list;
            activity.departmentAdapter = activity.new DepartmentAdapter(activity, list);
            activity.departmentListView.setAdapter(activity.departmentAdapter);
        } else {
            showRetry();
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        showRetry();
    }

    private void showRetry() {
        activity.showSourceError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.hideSourceError();
                activity.loadDepartments();
            }
        });
    }
}
