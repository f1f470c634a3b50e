package com.pingan.consultation.activity;

import android.view.View;

/**
 * The add button of the patient choice: opens the editor for a new patient.
 */
class AddUserClickListener implements View.OnClickListener {

    private final UserSelectActivity activity;

    AddUserClickListener(UserSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openEditUserInfo();
    }
}
