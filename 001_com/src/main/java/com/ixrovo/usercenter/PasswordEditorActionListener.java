package com.ixrovo.usercenter;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the confirm field submits the password.
 */
class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    private final SetPasswordActivity activity;

    PasswordEditorActionListener(SetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submitPassword();
        return true;
    }
}
