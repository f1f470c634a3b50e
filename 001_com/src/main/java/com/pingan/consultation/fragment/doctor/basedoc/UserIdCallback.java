package com.pingan.consultation.fragment.doctor.basedoc;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * Answer of the doctor-to-user lookup: with the doctor's user id the page shows the button to
 * the doctor's health circle.
 */
class UserIdCallback implements OnResponseListener<Long> {
    private final BaseDocTopFragment fragment;

    UserIdCallback(BaseDocTopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, Long userId, int code, String msg) {
        if (isSuccess && userId != null && userId > 0 && fragment.isAdded()) {
            fragment.setCircleButton(userId);
        }
    }

    @Override
    public void onInernError(int code, String msg) {
    }
}
