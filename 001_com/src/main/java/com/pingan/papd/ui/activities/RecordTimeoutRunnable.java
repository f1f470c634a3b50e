package com.pingan.papd.ui.activities;

/**
 * Ends a recording of BaseAudioActivity when it reaches the time limit, as releasing the button
 * would.
 */
class RecordTimeoutRunnable implements Runnable {
    private final BaseAudioActivity activity;

    RecordTimeoutRunnable(BaseAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.recordManager != null && activity.recordManager.isRecording()) {
            activity.recordEndTime = System.currentTimeMillis();
            BaseAudioActivity.refreshRecordButton(activity, activity.recordButton, false);
            activity.recordManager.stopRecording();
        }
    }
}
