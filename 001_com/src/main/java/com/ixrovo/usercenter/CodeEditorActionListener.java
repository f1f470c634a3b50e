package com.ixrovo.usercenter;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the code field of the login screen signs in.
 */
class CodeEditorActionListener implements TextView.OnEditorActionListener {
    private final LoginActivity activity;

    CodeEditorActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.onLoginClicked();
        return true;
    }
}
