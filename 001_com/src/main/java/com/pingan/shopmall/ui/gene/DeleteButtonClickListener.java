package com.pingan.shopmall.ui.gene;

import android.view.View;

/** The delete button of the examinee form: asks to confirm first. */
class DeleteButtonClickListener implements View.OnClickListener {
    private final ExamineeEditActivity activity;

    DeleteButtonClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirm();
    }
}
