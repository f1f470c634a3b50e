package com.pingan.shopmall.ui.gene;

import android.view.View;

/** The title bar's "done" button of the examinee form: saves the examinee. */
class SaveClickListener implements View.OnClickListener {
    private final ExamineeEditActivity activity;

    SaveClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveExaminee();
    }
}
