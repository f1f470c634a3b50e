package com.pingan.papd.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;

/**
 * A department row of DepartmentsListActivity opens the doctors of that department.
 */
class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

    private final DepartmentsListActivity activity;

    DepartmentItemClickListener(DepartmentsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.departmentAdapter == null) {
            return;
        }
        DepartmentInfo department = activity.departmentAdapter.getDepartment(position);
        activity.startActivity(DoctorListActivity.createIntent(activity, department.deptCode, department.deptName));
    }
}
