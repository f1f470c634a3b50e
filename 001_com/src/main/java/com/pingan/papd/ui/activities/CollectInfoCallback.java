package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.UserInfomation;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.ixrovo.hm.sdk.android.util.LocalUtils;

/**
 * The answer to the collected name, gender and avatar: on success they are kept in the local
 * profile and the user goes on to the home; a failure is shown.
 */
class CollectInfoCallback implements OnResponseListener<Object> {
    private final UserInfoCollectActivity activity;
    private final UserInfomation userInfomation;

    CollectInfoCallback(UserInfoCollectActivity activity, UserInfomation userInfomation) {
        this.activity = activity;
        this.userInfomation = userInfomation;
    }

    @Override
    public void onComplete(boolean isOK, Object result, int code, String msg) {
        activity.hideLoadingDialog();
        if (!isOK) {
            if (msg != null) {
                LocalUtils.showToast(activity, msg);
            }
            return;
        }
        activity.saveUserProfileLocally(userInfomation);
        activity.goToMain();
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.hideLoadingDialog();
    }
}
