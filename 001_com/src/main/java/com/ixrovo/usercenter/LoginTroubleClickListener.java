package com.ixrovo.usercenter;

import android.content.Intent;
import android.view.View;

import com.ixrovo.usercenter.common.Constants;

/**
 * Opens the phone number screen of the user center for the step that resets a forgotten password.
 */
class LoginTroubleClickListener implements View.OnClickListener {
    private final UserCenterActivity activity;

    LoginTroubleClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhoneNumberInputActivity.class);
        intent.putExtra(Constants.KEY_ACTION, Constants.ACTION_RESET_PASSWORD);
        intent.putExtra(Constants.KEY_REDIRECT_ACTION, activity.getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION));
        activity.startActivity(intent);
    }
}
