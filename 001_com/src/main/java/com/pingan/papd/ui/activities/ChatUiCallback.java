package com.pingan.papd.ui.activities;

import java.util.ArrayList;

/**
 * IM events of the private chat: a new message from the peer loads the newer messages; the state
 * of a sent one updates its row.
 */
final class ChatUiCallback extends ImEventAdapter {
    private final PrivateChatDetailActivity activity;

    ChatUiCallback(PrivateChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType) {
        if (fromId == activity.userId) {
            new LoadMessagesTask(activity, activity.userId, true).fireOnParallel();
        }
    }

    @Override
    public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {
        activity.updateMessageStatus(msgId, status);
    }
}
