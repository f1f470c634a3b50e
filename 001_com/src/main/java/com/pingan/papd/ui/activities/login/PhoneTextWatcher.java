package com.pingan.papd.ui.activities.login;

import android.text.Editable;
import android.text.TextWatcher;

/** Typing the number updates the code button, the clear button and the login button. */
class PhoneTextWatcher implements TextWatcher {
    private final JKLoginActivity activity;

    PhoneTextWatcher(JKLoginActivity activity) {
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
        activity.updateSendCodeButton();
        activity.updatePhoneClearButton();
        activity.updateLoginButton();
    }
}
