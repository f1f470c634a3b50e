package com.pingan.papd.ui.activities;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ui.views.msg.IResendLisenter;
import com.pingan.papd.ui.views.msg.MessageView;

/**
 * The resend prompt of a chat message that failed: confirm sends it again.
 */
final class MessageActionListener implements IResendLisenter {
    private final ImChatDetailActivity activity;

    MessageActionListener(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(MessageView messageView) {
        MessageIm message = messageView.getMessageIM();
        message.status = 2;
        activity.imUIManager.sendUserMessageIm(message);
        activity.messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel(MessageView messageView) {
    }
}
