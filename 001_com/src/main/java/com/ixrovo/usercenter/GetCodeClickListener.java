package com.ixrovo.usercenter;

import android.view.View;

/**
 * Asks for a new code.
 */
class GetCodeClickListener implements View.OnClickListener {
    private final VerifyCodeInputActivity activity;

    GetCodeClickListener(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestVerifyCode();
    }
}
