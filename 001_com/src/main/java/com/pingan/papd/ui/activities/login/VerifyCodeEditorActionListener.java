package com.pingan.papd.ui.activities.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done (or enter) on the code field signs in. */
class VerifyCodeEditorActionListener implements TextView.OnEditorActionListener {
    private final JKLoginActivity activity;

    VerifyCodeEditorActionListener(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_UP;
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || enter) {
            activity.checkVerifyCodeAndLogin();
            return true;
        }
        return false;
    }
}
