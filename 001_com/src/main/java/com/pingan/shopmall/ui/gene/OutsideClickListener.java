package com.pingan.shopmall.ui.gene;

import android.view.View;

/** A tap outside the age list or on its cancel: closes the age popup. */
class OutsideClickListener implements View.OnClickListener {
    private final ExamineeEditActivity activity;

    OutsideClickListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAgePopup();
    }
}
