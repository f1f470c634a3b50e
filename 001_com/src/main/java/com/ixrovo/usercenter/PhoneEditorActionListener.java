package com.ixrovo.usercenter;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the phone field of the login screen asks for the SMS code.
 */
class PhoneEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity activity;

    PhoneEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.validatePhone();
        return true;
    }
}
