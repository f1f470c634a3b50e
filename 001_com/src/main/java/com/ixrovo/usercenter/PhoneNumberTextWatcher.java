package com.ixrovo.usercenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * "Next" of the phone number screen is enabled while a number is typed.
 */
class PhoneNumberTextWatcher implements TextWatcher {
    private final PhoneNumberInputActivity activity;

    PhoneNumberTextWatcher(PhoneNumberInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean typed = !TextUtils.isEmpty(s.toString().trim());
        activity.getRightButton().setEnabled(typed);
        activity.getRightButton().setTextColor(activity.getResources().getColor(
                typed ? R.color.config_color_m2 : R.color.config_color_s3));
    }
}
