package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.CommentResult;
import com.pingan.papd.ui.views.msg.ILeaveMessageListener;

/**
 * The answer of a message left for the doctor: the row shows it sent or failed.
 */
final class ChatOnShowListener implements ILeaveMessageListener {
    private final ImChatDetailActivity activity;

    ChatOnShowListener(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doLeave(CommentResult result, String type, long msgId) {
        ImChatDetailActivity.updateMessageStatus(activity, msgId, result != null ? 1 : -1);
    }
}
