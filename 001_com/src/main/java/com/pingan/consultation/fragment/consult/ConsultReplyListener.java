package com.pingan.consultation.fragment.consult;

import com.ixrovo.consult.im.ImMessageChangeListener;
import com.ixrovo.consult.im.msg.ImMessage;
import com.pingan.im.core.model.MessageIm;

/**
 * The consult IM's messages for the open chat: a message from this chat's doctor shows in the
 * list as a received one.
 */
class ConsultReplyListener implements ImMessageChangeListener {
    private final BaseConsultFragment fragment;

    ConsultReplyListener(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotifyNewMessageSync(ImMessage imMessage) {
        if (imMessage == null || imMessage.fromId != fragment.getChatId() || !fragment.isAdded()) {
            return;
        }
        MessageIm message = new MessageIm();
        message.msgId = imMessage.msgId;
        message.msgType = imMessage.msgType;
        message.userType = 0;
        message.status = 3;
        message.msgText = imMessage.msgText;
        message.fromId = imMessage.fromId;
        message.chatId = fragment.getChatId();
        message.msgSendDate = System.currentTimeMillis();
        fragment.appendMessage(message);
    }

    @Override
    public void onNotifyMsgSendStatus(String uuid, long realMsgId, int status, long date) {
    }

    @Override
    public void onDisconnect(int code, String reason) {
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onConnect() {
    }
}
