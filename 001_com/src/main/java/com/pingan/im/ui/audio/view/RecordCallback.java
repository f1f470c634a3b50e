package com.pingan.im.ui.audio.view;

import android.os.Looper;
import android.os.Message;

import com.pingan.im.core.audio.AmrRecordManager;

/**
 * The recorder's events for a RecordButton: shows the recording popup when it starts, its volume
 * while it runs, and when it stops hands the file to the button's listener, unless the finger was
 * released over the cancel area or the recording was shorter than a second.
 */
class RecordCallback extends android.os.Handler {

    private final RecordButton button;

    RecordCallback(RecordButton button) {
        super(Looper.getMainLooper());
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AmrRecordManager.MSG_REC_STARTED:
                if (button.anchorView != null) {
                    button.popView.showAt(button.anchorView);
                }
                break;
            case AmrRecordManager.MSG_SOUND_LEVEL_CHANGED:
                if (button.outOfButton) {
                    button.popView.showCancelHint();
                } else if (msg.obj instanceof Integer) {
                    button.popView.updateVolume((Integer) msg.obj);
                }
                break;
            case AmrRecordManager.MSG_REC_STOPPED:
                onStopped();
                break;
            default:
                // an error of the recorder: nothing was recorded
                button.setRecordingState(false);
                button.dismissPopView();
                break;
        }
    }

    private void onStopped() {
        button.dismissPopView();
        if (button.outOfButton && button.inCancelArea) {
            button.recordManager.deleteShortFile();
            return;
        }
        if (button.recordDuration < 1) {
            button.recordManager.deleteShortFile();
            if (button.anchorView != null) {
                button.popView.showTooShort(button.anchorView);
            }
            return;
        }
        if (button.recordListener != null) {
            button.recordListener.onRecordFinished(button.recordManager.getAudioFilename(),
                    Math.round(button.recordDuration));
        }
    }
}
