package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.QuitType;
import com.pingan.papd.im.util.ImPopClickUtil;

/**
 * The renewal pop-up near the consult's end: renew pays for more time; reject ends the consult.
 */
final class RenewCallback implements ImPopClickUtil.IRenewListener {
    private final ImControlActivity activity;

    RenewCallback(ImControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doRenew() {
        activity.popClickUtil.closePop();
        activity.fetchUserStatus(activity, 5);
    }

    @Override
    public void doReject() {
        activity.popClickUtil.closePop();
        activity.quitConsultingQueue(activity, 0, QuitType.NOT_RENEW_QUIT);
    }
}
