package com.ixrovo.usercenter;

import android.content.DialogInterface;

/**
 * "Register now" of the not-registered dialog registers the number with the code.
 */
class RegisterNowClickListener implements DialogInterface.OnClickListener {
    private final VerifyCodeInputActivity activity;

    RegisterNowClickListener(VerifyCodeInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.doRegister();
    }
}
