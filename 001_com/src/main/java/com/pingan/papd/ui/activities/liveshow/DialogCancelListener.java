package com.pingan.papd.ui.activities.liveshow;

import android.view.View;

/**
 * "Cancel" of BaseShowActivity's mobile network prompt: leaves the show.
 */
class DialogCancelListener implements View.OnClickListener {
    private final BaseShowActivity activity;

    DialogCancelListener(BaseShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.networkDialog != null) {
            activity.networkDialog.dismiss();
        }
        activity.finish();
    }
}
