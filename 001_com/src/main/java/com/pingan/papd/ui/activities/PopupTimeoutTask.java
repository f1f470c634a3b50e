package com.pingan.papd.ui.activities;

import java.util.TimerTask;

/**
 * Closes {@link PullToConsultingPopActivity} when its time is up (message 0x212 to its handler).
 */
class PopupTimeoutTask extends TimerTask {
    private final PullToConsultingPopActivity activity;

    PopupTimeoutTask(PullToConsultingPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0x212);
    }
}
