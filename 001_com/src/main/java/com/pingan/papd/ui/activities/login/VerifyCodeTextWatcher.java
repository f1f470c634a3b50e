package com.pingan.papd.ui.activities.login;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing the code updates the login button. */
class VerifyCodeTextWatcher implements TextWatcher {
    private final JKLoginActivity activity;

    VerifyCodeTextWatcher(JKLoginActivity activity) {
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
        activity.updateLoginButton();
    }
}
