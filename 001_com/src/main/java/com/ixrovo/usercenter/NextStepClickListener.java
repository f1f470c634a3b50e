package com.ixrovo.usercenter;

import android.view.View;

/**
 * "Next" of the phone number screen: checks the number.
 */
class NextStepClickListener implements View.OnClickListener {
    private final PhoneNumberInputActivity activity;

    NextStepClickListener(PhoneNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.checkPhoneNumber();
    }
}
