package com.pingan.papd.ui.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.pingan.im.core.audio.AmrRecordManager;

/**
 * The recorder's events for BaseAudioActivity: shows the recording panel while it runs with the
 * sound level; when it stops, a cancelled recording or one shorter than the minimum is deleted,
 * any other sets audioDuration (seconds) and is handed to the bound listener by its file.
 */
class RecordManagerCallback extends Handler {
    private final BaseAudioActivity activity;

    RecordManagerCallback(BaseAudioActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case AmrRecordManager.MSG_REC_STARTED:
                if (activity.recordLayout != null) {
                    activity.recordLayout.setVisibility(View.VISIBLE);
                }
                break;
            case AmrRecordManager.MSG_SOUND_LEVEL_CHANGED:
                if (activity.volumeImage != null && msg.obj instanceof Integer) {
                    activity.volumeImage.setImageLevel((Integer) msg.obj);
                }
                break;
            case AmrRecordManager.MSG_REC_STOPPED:
                if (activity.recordLayout != null) {
                    activity.recordLayout.setVisibility(View.GONE);
                }
                float seconds = (activity.recordEndTime - activity.recordStartTime) / 1000f;
                if (activity.isCancelled || seconds < BaseAudioActivity.minRecordSeconds) {
                    activity.recordManager.deleteShortFile();
                    break;
                }
                activity.audioDuration = Math.round(seconds);
                if (activity.operateListener != null) {
                    activity.operateListener.onOperate(activity.recordManager.getAudioFilename(), 0);
                }
                break;
            default:
                // an error of the recorder: nothing was recorded
                if (activity.recordLayout != null) {
                    activity.recordLayout.setVisibility(View.GONE);
                }
                BaseAudioActivity.refreshRecordButton(activity, activity.recordButton, false);
                break;
        }
    }
}
