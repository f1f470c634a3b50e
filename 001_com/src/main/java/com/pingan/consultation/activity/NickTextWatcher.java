package com.pingan.consultation.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the name field of the patient editor. The name is checked when the patient is saved
 * (EditUserInfoActivity.getUserArchive), so typing changes nothing here.
 */
class NickTextWatcher implements TextWatcher {

    private final EditUserInfoActivity activity;

    NickTextWatcher(EditUserInfoActivity activity) {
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
    }
}
