package com.pingan.shopmall.ui.gene;

import android.content.DialogInterface;

/** The confirm button of the delete dialog: deletes the examinee. */
class DeleteClickListener implements DialogInterface.OnClickListener {
    private final ExamineeEditActivity activity;

    DeleteClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.doDelete();
    }
}
