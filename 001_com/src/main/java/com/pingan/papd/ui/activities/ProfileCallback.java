package com.pingan.papd.ui.activities;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;

/**
 * Answer of RegisterResultActivity's profile request: the new user's nick name (else the name)
 * is shown; a failure leaves the view as it is.
 */
class ProfileCallback implements OnGetUserProfileLisener {

    private final RegisterResultActivity activity;

    ProfileCallback(RegisterResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, UserProfile data, int code, String msg) {
        if (!isSuccess || data == null || activity.isFinishing()) {
            return;
        }
        activity.profileView.setText(TextUtils.isEmpty(data.nick) ? data.name : data.nick);
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
