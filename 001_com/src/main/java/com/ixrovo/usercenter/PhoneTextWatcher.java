package com.ixrovo.usercenter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing a number enables the send-code button (and the login button with a code).
 */
class PhoneTextWatcher implements TextWatcher {
    private final LoginActivity activity;

    PhoneTextWatcher(LoginActivity activity) {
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
        activity.updateSendButton();
        activity.updateLoginButton();
    }
}
