package com.pingan.papd.ui.fragments.tabs;

import android.view.View;
import com.ixrovo.hm.sdk.android.entity.DepartmentInfo;
import com.pingan.papd.ui.activities.DoctorListActivity;

/**
 * A department label of the hall tab's header opens the doctors of that department.
 */
class DeptClickListener implements View.OnClickListener {

    private final HallTabFragment fragment;

    DeptClickListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int index = -1;
        if (v == fragment.firstDeptView) {
            index = 0;
        } else if (v == fragment.secondDeptView) {
            index = 1;
        } else if (v == fragment.thirdDeptView) {
            index = 2;
        } else if (v == fragment.fourthDeptView) {
            index = 3;
        } else if (v == fragment.fifthDeptView) {
            index = 4;
        }
        if (index < 0 || fragment.departmentInfo == null || fragment.departmentInfo.value.size() <= index) {
            return;
        }
        DepartmentInfo department = fragment.departmentInfo.value.get(index);
        fragment.startActivity(DoctorListActivity.createIntent(fragment.getActivity(), department.deptCode, department.deptName));
    }
}
