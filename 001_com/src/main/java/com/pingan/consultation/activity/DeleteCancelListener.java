package com.pingan.consultation.activity;

import android.view.View;

/**
 * Cancelling the delete dialog of the patient editor: closes it.
 */
class DeleteCancelListener implements View.OnClickListener {

    private final EditUserInfoActivity activity;

    DeleteCancelListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.deleteDialog != null) {
            activity.deleteDialog.dismiss();
        }
    }
}
