package com.pingan.papd.ui.activities;

/**
 * The hall's refresh after it comes back to the front: asks for its doctors again.
 */
class RefreshTask implements Runnable {

    private final InterrogationHallActivity activity;

    RefreshTask(InterrogationHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            InterrogationHallActivity.loadHallDoctors(activity);
        }
    }
}
