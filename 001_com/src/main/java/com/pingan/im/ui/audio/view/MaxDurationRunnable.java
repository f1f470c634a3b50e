package com.pingan.im.ui.audio.view;

/**
 * Ends a recording that reached the time limit; what was recorded is sent as when released.
 */
class MaxDurationRunnable implements Runnable {

    private final RecordButton button;

    MaxDurationRunnable(RecordButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.interruptRecording();
    }
}
