package com.ixrovo.usercenter;

import android.content.DialogInterface;

/**
 * The user confirmed the number: the verify code is requested.
 */
class ConfirmPhoneNumberClickListener implements DialogInterface.OnClickListener {
    private final PhoneNumberInputActivity activity;

    ConfirmPhoneNumberClickListener(PhoneNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestVerifyCode();
    }
}
