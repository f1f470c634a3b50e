package com.pingan.im.ui.activity;

import com.pingan.im.core.ImNotifyMsgListener;
import com.pingan.im.core.model.MessageDd;

import java.util.ArrayList;

/**
 * Hands the IM service's events to a chat screen: connection state to its onChatStart /
 * onChatStop / onChatError, new messages and send states to its chat listener.
 */
class ChatUiListener implements ImNotifyMsgListener {

    /** Error code of onChatError for an error the IM service reports. */
    static final int ERROR_IM = -1;

    private final BaseChatActivity activity;

    ChatUiListener(BaseChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onMessage(String msg) {
    }

    @Override
    public void onConnect() {
        activity.onChatStart();
    }

    @Override
    public void onConnecting() {
    }

    @Override
    public void onLoginSuccess() {
        activity.onChatStart();
    }

    @Override
    public void onDisconnect(int code, String reason) {
        activity.onChatStop();
    }

    @Override
    public void onError(String msg) {
        activity.onChatError(ERROR_IM);
    }

    @Override
    public void onLog(String msg) {
    }

    @Override
    public void onNotifyNewMessageSync(long fromId, long msgId, int part, ArrayList<Long> msgIdsAll, int fromType) {
        if (activity.chatListener != null) {
            activity.chatListener.onMessagesLoaded(fromId, msgId, fromType, msgIdsAll, part);
        }
    }

    @Override
    public void onNotifyTempMessageDdArrived(MessageDd messageDd) {
    }

    @Override
    public void onNotifyMsgSendStatus(long msgId, long realMsgId, int status, int part) {
        if (activity.chatListener != null) {
            activity.chatListener.onMessageStatus(realMsgId, msgId, status, part);
        }
    }

    @Override
    public void onUserPresence(long fromId, int presenceType) {
    }
}
