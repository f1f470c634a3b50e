package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.listener.OnIsFullWithGroupListener;
import com.ixrovo.usercenter.util.ErrorMessageUtil;

import org.fentanex.util.MessageUtil;

/**
 * Whether the group of a banner is full: a full group is told by a toast, otherwise the user is
 * asked to join it.
 */
class GroupFullCallback implements OnIsFullWithGroupListener {

    private final InterrogationHallActivity activity;

    GroupFullCallback(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, Object data, int code, String msg) {
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            return;
        }
        if (!isSuccess) {
            MessageUtil.showShortToast(activity, ErrorMessageUtil.getMessage(activity, code));
        } else if (Boolean.TRUE.equals(data)) {
            MessageUtil.showShortToast(activity, activity.getString(com.pingan.papd.R.string.consult_hall_group_full));
        } else {
            InterrogationHallActivity.showJoinDialog(activity, activity);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
