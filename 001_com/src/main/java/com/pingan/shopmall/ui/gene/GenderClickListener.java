package com.pingan.shopmall.ui.gene;

import android.content.DialogInterface;

/** A choice of the gender dialog: shows the chosen gender. */
class GenderClickListener implements DialogInterface.OnClickListener {
    private final ExamineeEditActivity activity;

    GenderClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sexText.setText(activity.sexArray[which]);
        dialog.dismiss();
    }
}
