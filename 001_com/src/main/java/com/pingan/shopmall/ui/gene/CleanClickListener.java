package com.pingan.shopmall.ui.gene;

import android.view.View;

/** The clear icon of the name field: empties the field. */
class CleanClickListener implements View.OnClickListener {
    private final ExamineeEditActivity activity;

    CleanClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.setText("");
    }
}
