package com.pingan.shopmall.ui.gene;

import android.view.View;

/** The title bar's "add" button of the examinee list: opens the form for a new examinee. */
class AddExamineeClickListener implements View.OnClickListener {
    private final ExamineeListActivity activity;

    AddExamineeClickListener(ExamineeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAddExamineeActivity();
    }
}
