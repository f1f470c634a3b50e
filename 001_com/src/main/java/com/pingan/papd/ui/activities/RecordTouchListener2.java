package com.pingan.papd.ui.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * The record button of BaseAudioActivity: pressing starts a recording (ended at the time limit at
 * the latest), sliding up off the button marks it cancelled, releasing stops it.
 */
class RecordTouchListener2 implements View.OnTouchListener {
    private final BaseAudioActivity activity;

    RecordTouchListener2(BaseAudioActivity activity, byte unused) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.touchStartX = event.getX();
                activity.touchStartY = event.getY();
                activity.isCancelled = false;
                activity.recordStartTime = System.currentTimeMillis();
                BaseAudioActivity.refreshRecordButton(activity, activity.recordButton, true);
                activity.recordManager.startRecording();
                activity.handler.postDelayed(activity.timeoutRunnable, (long) (BaseAudioActivity.maxRecordSeconds * 1000));
                return true;
            case MotionEvent.ACTION_MOVE:
                activity.isCancelled = activity.touchStartY - event.getY() > v.getHeight();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                activity.handler.removeCallbacks(activity.timeoutRunnable);
                if (activity.recordManager.isRecording()) {
                    activity.recordEndTime = System.currentTimeMillis();
                    BaseAudioActivity.refreshRecordButton(activity, activity.recordButton, false);
                    activity.recordManager.stopRecording();
                }
                return true;
            default:
                return false;
        }
    }
}
