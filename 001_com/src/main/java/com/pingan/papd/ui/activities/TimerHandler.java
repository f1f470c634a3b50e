package com.pingan.papd.ui.activities;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Draws the "waiting for the doctor" dots: one to three dots in turn, once a second, while the
 * screen is open.
 */
final class TimerHandler extends Handler {
    private final ImControlActivity activity;

    TimerHandler(ImControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing() || activity.timerText == null) {
            return;
        }
        activity.timerStarted = true;
        activity.timerContainer.setVisibility(View.VISIBLE);
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i <= activity.timerCount % 3; i++) {
            dots.append('.');
        }
        activity.timerText.setText(dots);
        activity.timerCount++;
        postDelayed(activity.timerRunnable, 1000);
    }
}
