package com.pingan.papd.ui.activities.login;

/** The code is on its way: the code button counts down before it can ask again. */
class SmsRequestedRunnable implements Runnable {
    private final JKLoginActivity activity;

    SmsRequestedRunnable(JKLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startCountdown();
    }
}
