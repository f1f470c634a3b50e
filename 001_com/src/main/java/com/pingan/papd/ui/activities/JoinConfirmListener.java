package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The join dialog's confirm button: closes it and joins the group.
 */
class JoinConfirmListener implements View.OnClickListener {

    private final InterrogationHallActivity activity;

    JoinConfirmListener(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.joinDialog != null) {
            activity.joinDialog.dismiss();
        }
        InterrogationHallActivity.joinGroup(activity, activity.joinGroupId);
    }
}
