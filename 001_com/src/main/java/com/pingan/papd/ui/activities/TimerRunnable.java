package com.pingan.papd.ui.activities;

/**
 * One step of the "waiting for the doctor" dots: asks the timer handler to redraw them.
 */
final class TimerRunnable implements Runnable {
    private final ImControlActivity activity;

    TimerRunnable(ImControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.timerHandler.sendEmptyMessage(0);
    }
}
