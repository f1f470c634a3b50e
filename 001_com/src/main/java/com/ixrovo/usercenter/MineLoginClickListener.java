package com.ixrovo.usercenter;

import android.content.Intent;
import android.view.View;

import com.ixrovo.usercenter.common.Constants;

/**
 * "Log in with my account" of the user-exists screen: opens the login screen with the number.
 */
class MineLoginClickListener implements View.OnClickListener {
    private final UserExistedActivity activity;

    MineLoginClickListener(UserExistedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(Constants.KEY_PHONE_NUMBER, activity.phoneNumber);
        intent.putExtra(Constants.KEY_REDIRECT_ACTION, activity.getIntent().getStringExtra(Constants.KEY_REDIRECT_ACTION));
        activity.startActivity(intent);
        activity.finish();
    }
}
