package com.pingan.shopmall.ui.gene;

import android.view.View;

/** The clear icon of the name field shows while the field has focus and holds text. */
class NameFocusListener implements View.OnFocusChangeListener {
    private final ExamineeEditActivity activity;

    NameFocusListener(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean show = hasFocus && activity.nameEdit.length() > 0;
        activity.cleanIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
