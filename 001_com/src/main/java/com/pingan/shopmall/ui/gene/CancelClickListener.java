package com.pingan.shopmall.ui.gene;

import android.content.DialogInterface;

/** The cancel button of a dialog of the examinee form: closes the dialog. */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final ExamineeEditActivity activity;

    CancelClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
