package com.pingan.papd.ui.activities.login;

import android.view.View;

/** "No code came": offers to sign in by sending an SMS from the phone instead. */
class CannotGetCodeClickListener implements View.OnClickListener {
    private final JKLoginActivity activity;

    CannotGetCodeClickListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNoReceiveDialog();
    }
}
