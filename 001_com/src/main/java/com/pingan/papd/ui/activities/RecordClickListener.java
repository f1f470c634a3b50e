package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.views.msg.IOperateListener;

/**
 * The chat input's record button: a finished recording (its file path) is sent as a voice message.
 */
final class RecordClickListener implements IOperateListener {
    private final ImControlActivity activity;

    RecordClickListener(ImControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperate(String path, int operation) {
        activity.sendMessage(path, (int) activity.audioDuration, 2);
    }
}
