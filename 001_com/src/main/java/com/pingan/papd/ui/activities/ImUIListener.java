package com.pingan.papd.ui.activities;

import com.pingan.im.core.ImDataManager;
import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ui.views.msg.IMessageView;
import com.pingan.papd.ui.views.msg.MessageView;

import java.util.ArrayList;

/**
 * IM events of the chat with the doctor: his new messages and the chat's messages a sync fetched
 * are shown (system messages act on the consult); the state of a sent message updates its row.
 */
final class ImUIListener extends ImEventAdapter {
    private final ImChatDetailActivity activity;

    ImUIListener(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType) {
        // a sync of the messages kept while offline names no sender (0), only the ids it fetched
        if (fromId != activity.doctorId && fromId != 0) {
            return;
        }
        ImDataManager dataManager = ImDataManager.getInstance(activity);
        // a message that just came names its id alone (no list of ids)
        for (Long id : msgIdsAll != null ? msgIdsAll : java.util.Collections.singletonList(msgId)) {
            MessageIm message = dataManager.getMessageImByMsgId(id);
            if (message == null || message.chatId != activity.doctorId || listed(id)) {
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

    /** The chat's list, read from the store as the chat opened, may hold a synced message already. */
    private boolean listed(long msgId) {
        if (activity.messageAdapter != null) {
            for (IMessageView view : activity.messageAdapter.getViewList()) {
                if (view instanceof MessageView && ((MessageView) view).getMessageIM().msgId == msgId) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {
        ImChatDetailActivity.updateMessageStatus(activity, msgId, status);
    }
}
