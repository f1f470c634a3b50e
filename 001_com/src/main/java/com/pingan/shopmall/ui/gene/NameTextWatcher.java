package com.pingan.shopmall.ui.gene;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The clear icon of the focused name field shows while it holds text. */
class NameTextWatcher implements TextWatcher {
    private final ExamineeEditActivity activity;

    NameTextWatcher(ExamineeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean show = activity.nameEdit.hasFocus() && s.length() > 0;
        activity.cleanIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
