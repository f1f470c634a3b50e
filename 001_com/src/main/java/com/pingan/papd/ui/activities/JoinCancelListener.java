package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The join dialog's cancel button: closes it.
 */
class JoinCancelListener implements View.OnClickListener {

    private final InterrogationHallActivity activity;

    JoinCancelListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.joinDialog != null) {
            activity.joinDialog.dismiss();
        }
    }
}
