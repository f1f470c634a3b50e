package com.pingan.papd.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.pingan.papd.ui.activities.DoctorListActivity;

/**
 * A tap on a department opens the list of its doctors.
 */
class AskDepartmentItemClickListener implements AdapterView.OnItemClickListener {

    private final AskFragment fragment;

    AskDepartmentItemClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof DepartmentInfo) {
            DepartmentInfo department = (DepartmentInfo) item;
            fragment.startActivity(DoctorListActivity.createIntent(fragment.activity, department.deptCode, department.deptName));
        }
    }
}
