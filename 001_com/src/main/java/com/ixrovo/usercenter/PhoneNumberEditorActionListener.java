package com.ixrovo.usercenter;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The keyboard's action on the phone number field checks the number.
 */
class PhoneNumberEditorActionListener implements TextView.OnEditorActionListener {
    private final PhoneNumberInputActivity activity;

    PhoneNumberEditorActionListener(PhoneNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.checkPhoneNumber();
        return true;
    }
}
