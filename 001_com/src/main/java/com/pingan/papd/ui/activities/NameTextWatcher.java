package com.pingan.papd.ui.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the typed name on the info collection screen after each change.
 */
class NameTextWatcher implements TextWatcher {
    private final UserInfoCollectActivity activity;

    NameTextWatcher(UserInfoCollectActivity activity) {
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
        activity.validateName(s.toString(), activity.maxNameLength);
    }
}
