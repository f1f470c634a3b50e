package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.CheckInGift;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/** The day's check-in answer: the home shows the day's gift. */
class CheckInCallback implements OnResponseListener<CheckInGift> {
    private final MainActivityNew activity;

    CheckInCallback(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isOk, CheckInGift gift, int code, String msg) {
        if (isOk && gift != null && !activity.isFinishing()) {
            activity.showCheckInDay(gift);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
