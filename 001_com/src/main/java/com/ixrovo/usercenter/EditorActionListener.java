package com.ixrovo.usercenter;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the code field submits the code.
 */
class EditorActionListener implements TextView.OnEditorActionListener {
    private final VerifyCodeInputActivity activity;

    EditorActionListener(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.validateAndSubmit();
        return true;
    }
}
