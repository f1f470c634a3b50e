package com.pingan.consultation.activity;

import android.view.View;

/**
 * The "done" button of the patient editor: saves the patient.
 */
class SubmitClickListener implements View.OnClickListener {

    private final EditUserInfoActivity activity;

    SubmitClickListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.presenter != null) {
            activity.presenter.submit();
        }
    }
}
