package com.pingan.papd.ui.activities;

import com.pingan.papd.ui.views.msg.IResendLisenter;
import com.pingan.papd.ui.views.msg.MessageView;

/**
 * The resend prompt of a private chat message that failed: nothing is resent from this chat.
 */
final class MessageViewListener implements IResendLisenter {

    @Override
    public void onConfirm(MessageView messageView) {
    }

    @Override
    public void onCancel(MessageView messageView) {
    }
}
