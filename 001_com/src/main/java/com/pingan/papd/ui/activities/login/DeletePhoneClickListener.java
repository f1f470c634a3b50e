package com.pingan.papd.ui.activities.login;

import android.view.View;

/** The clear button of the number field (not while an upstream SMS locks the number). */
class DeletePhoneClickListener implements View.OnClickListener {
    private final JKLoginActivity activity;

    DeletePhoneClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.canEditPhone) {
            activity.clearPhoneInput();
        }
    }
}
