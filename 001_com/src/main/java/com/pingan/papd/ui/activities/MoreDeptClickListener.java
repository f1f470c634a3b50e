package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.view.View;

/**
 * The "more" label of the hall's header opens the list of all departments.
 */
class MoreDeptClickListener implements View.OnClickListener {

    private final InterrogationHallActivity activity;

    MoreDeptClickListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DepartmentsListActivity.class));
    }
}
