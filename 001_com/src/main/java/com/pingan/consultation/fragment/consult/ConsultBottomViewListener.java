package com.pingan.consultation.fragment.consult;

import com.pingan.im.core.model.MessageIm;
import com.pingan.im.ui.widget.ChatBottomView;

/**
 * The consult chat's bottom bar: a typed text goes to the doctor through the consult IM
 * (BaseConsultFragment.sendMessage) and shows in the list as the user's message, under the id the
 * consult IM's store gave it; picking an image and recording a voice message stay with the chat's
 * own handling.
 */
class ConsultBottomViewListener implements ChatBottomView.IOnChatBottomWithMoreViewLisenter {
    private final BaseConsultFragment fragment;
    private final ChatBottomView.IOnChatBottomWithMoreViewLisenter chatListener;

    ConsultBottomViewListener(BaseConsultFragment fragment, ChatBottomView.IOnChatBottomWithMoreViewLisenter chatListener) {
        this.fragment = fragment;
        this.chatListener = chatListener;
    }

    @Override
    public void onSendText(String text) {
        MessageIm message = new MessageIm();
        message.msgType = 1;
        // userType 1 is the user's own message, status 2 is sending
        message.userType = 1;
        message.status = 2;
        message.msgText = text;
        message.toId = fragment.getChatId();
        message.chatId = fragment.getChatId();
        message.msgSendDate = System.currentTimeMillis();
        // the row has the id the consult IM's store gave the message
        message.msgId = fragment.sendMessage(text);
        fragment.appendMessage(message);
    }

    @Override
    public void onSelectImage() {
        if (chatListener != null) {
            chatListener.onSelectImage();
        }
    }

    @Override
    public void onSendAudio(String filePath, int seconds) {
        if (chatListener != null) {
            chatListener.onSendAudio(filePath, seconds);
        }
    }
}
