package com.ixrovo.usercenter;

import android.content.Intent;
import android.view.View;

import com.ixrovo.usercenter.common.Constants;

/**
 * Opens the phone number screen of the user center for the step that registers a new account.
 */
class RegisterClickListener implements View.OnClickListener {
    private final UserCenterActivity activity;

    RegisterClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhoneNumberInputActivity.class);
        intent.putExtra(Constants.KEY_ACTION, Constants.ACTION_REGISTER);
        intent.putExtra(Constants.KEY_REDIRECT_ACTION, activity.getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION));
        activity.startActivity(intent);
    }
}
