package com.pingan.papd.ui.activities;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;

import java.util.ArrayList;

/**
 * IM events of the chat with the doctor: his new messages are shown (system messages act on the
 * consult); the state of a sent message updates its row.
 */
final class ImUIListener extends ImEventAdapter {
    private final ImChatDetailActivity activity;

    ImUIListener(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType) {
        if (fromId != activity.doctorId) {
            return;
        }
        ImDataManager dataManager = ImDataManager.getInstance(activity);
        // a message that just came names its id alone (no list of ids)
        for (Long id : msgIdsAll != null ? msgIdsAll : java.util.Collections.singletonList(msgId)) {
            MessageIm message = dataManager.getMessageImByMsgId(id);
            if (message == null) {
                continue;
            }
            ImChatDetailActivity.handleMessage(activity, message);
            // as the history does (createMessageViews), a message without a row (the renewal offer 10013) is not listed
            if ((message.type != 5 || ImChatDetailActivity.checkHidden(activity, message))
                    && ImChatDetailActivity.buildMessageView(activity, message) != null) {
                ImChatDetailActivity.addMessage(activity, message);
            }
        }
    }

    @Override
    public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {
        ImChatDetailActivity.updateMessageStatus(activity, msgId, status);
    }
}
