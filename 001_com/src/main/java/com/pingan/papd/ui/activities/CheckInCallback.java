package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.CheckinAndActResult;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/** The day's check-in answer: the home shows the day's gift that comes with it. */
class CheckInCallback implements OnResponseListener<CheckinAndActResult> {
    private final MainActivityNew activity;

    CheckInCallback(MainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isOk, CheckinAndActResult result, int code, String msg) {
        if (isOk && result != null && result.checkInGift != null && !activity.isFinishing()) {
            activity.showCheckInDay(result.checkInGift);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
