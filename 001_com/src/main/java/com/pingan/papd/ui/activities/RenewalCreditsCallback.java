package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;
import com.pingan.papd.R;

/**
 * Answer of the price check for the renewal offer (message 10013): the offer shows what one more
 * period costs and the market price; without an answer it does not show.
 */
final class RenewalCreditsCallback implements OnResponseListener<Object> {
    private final ImChatDetailActivity activity;
    private final int seconds;

    RenewalCreditsCallback(ImChatDetailActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    @Override
    public void onComplete(boolean isSuccess, Object obj, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        activity.popClickUtil.showDelayConsult(isSuccess ? ImControlActivity.toCheckResult(obj) : null,
                activity.getString(R.string.consulting_room_renew_hint, seconds / 60), new RenewCallback(activity));
    }

    @Override
    public void onInernError(int code, String msg) {
        onComplete(false, null, code, msg);
    }
}
