package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.UserProfile;
import com.ixrovo.hm.sdk.android.listener.OnGetUserProfileLisener;

/**
 * The user's profile from the server, for the info collection screen that had none stored: the
 * screen builds its views on it.
 */
class UserProfileCallback implements OnGetUserProfileLisener {
    private final UserInfoCollectActivity activity;

    UserProfileCallback(UserInfoCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, UserProfile data, int code, String msg) {
        activity.hideLoadingDialog();
        if (isSuccess && data != null) {
            activity.userProfile = data;
        }
        activity.initViews();
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.hideLoadingDialog();
        activity.initViews();
    }
}
