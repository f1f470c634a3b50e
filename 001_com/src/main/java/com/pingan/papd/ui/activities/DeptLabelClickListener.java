package com.pingan.papd.ui.activities;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;

/**
 * A department label of the hall's header opens the doctors of that department.
 */
class DeptLabelClickListener implements View.OnClickListener {

    private final InterrogationHallActivity activity;

    DeptLabelClickListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        if (v == activity.deptLabel1) {
            index = 0;
        } else if (v == activity.deptLabel2) {
            index = 1;
        } else if (v == activity.deptLabel3) {
            index = 2;
        } else if (v == activity.deptLabel4) {
            index = 3;
        } else if (v == activity.deptLabel5) {
            index = 4;
        }
        if (index < 0 || activity.deptList == null || activity.deptList.value.size() <= index) {
            return;
        }
        DepartmentInfo department = activity.deptList.value.get(index);
        activity.startActivity(DoctorListActivity.createIntent(activity, department.deptCode, department.deptName));
    }
}
