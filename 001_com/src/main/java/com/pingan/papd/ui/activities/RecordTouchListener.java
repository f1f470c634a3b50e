package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.views.msg.IOperateListener;

/**
 * A voice recorded in the private chat (its file) is sent as a voice message.
 */
final class RecordTouchListener implements IOperateListener {
    private final PrivateChatDetailActivity activity;

    RecordTouchListener(PrivateChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOperate(String path, int operation) {
        activity.sendMessage(path, (int) activity.audioDuration, 2);
    }
}
