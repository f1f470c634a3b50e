package com.ixrovo.usercenter;

import android.view.View;

/**
 * Shows the other ways to log in.
 */
class OtherLoginWayClickListener implements View.OnClickListener {
    private final UserCenterActivity activity;

    OtherLoginWayClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOtherLoginWays();
    }
}
