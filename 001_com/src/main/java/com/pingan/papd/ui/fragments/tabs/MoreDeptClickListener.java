package com.pingan.papd.ui.fragments.tabs;

import android.view.View;
import android.content.Intent;
import com.pingan.papd.ui.activities.DepartmentsListActivity;

/**
 * The "more" label of the hall tab's header opens the list of all departments.
 */
class MoreDeptClickListener implements View.OnClickListener {

    private final HallTabFragment fragment;

    MoreDeptClickListener(HallTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), DepartmentsListActivity.class));
    }
}
