package com.pingan.papd.ui.activities.myinfo;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the edited text again after every change.
 */
class TextLengthWatcher implements TextWatcher {

    private final MyTextActivity activity;

    TextLengthWatcher(MyTextActivity activity) {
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
        activity.validateInput();
    }
}
