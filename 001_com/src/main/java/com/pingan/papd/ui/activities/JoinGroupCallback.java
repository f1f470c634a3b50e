package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.JoinGroupRTInfo;
import com.ixrovo.hm.sdk.android.listener.OnJoinGroupAndGetInfoListener;
import com.ixrovo.usercenter.util.ErrorMessageUtil;
import com.pingan.papd.ui.activities.discover.HealthSquareForumDetailActivity;

import org.fentanex.util.MessageUtil;

/**
 * Joining the group of a banner: once joined its forum opens.
 */
class JoinGroupCallback implements OnJoinGroupAndGetInfoListener {

    private final InterrogationHallActivity activity;

    JoinGroupCallback(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, JoinGroupRTInfo data, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (isSuccess && data != null && data.joinResult) {
            HealthSquareForumDetailActivity.start(activity, activity.joinGroupId, activity.joinGroupName, 0);
        } else {
            MessageUtil.showShortToast(activity, ErrorMessageUtil.getMessage(activity, code));
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
