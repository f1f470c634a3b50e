package com.pingan.consultation.activity;

import android.view.View;

/**
 * Confirming the delete dialog of the patient editor: closes it and deletes the patient.
 */
class DeleteConfirmListener implements View.OnClickListener {

    private final EditUserInfoActivity activity;

    DeleteConfirmListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.deleteDialog != null) {
            activity.deleteDialog.dismiss();
        }
        if (activity.presenter != null) {
            activity.presenter.delete();
        }
    }
}
