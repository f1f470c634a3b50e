package com.pingan.papd.ui.activities;

import com.pingan.im.core.model.MessageIm;
import com.pingan.papd.ui.views.msg.IResendLisenter;
import com.pingan.papd.ui.views.msg.MessageView;

/**
 * The resend prompt of a message left for the doctor that failed: confirm leaves it again.
 */
final class LeaveMessageListener implements IResendLisenter {
    private final ImChatDetailActivity activity;

    LeaveMessageListener(ImChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(MessageView messageView) {
        MessageIm message = messageView.getMessageIM();
        message.status = 2;
        activity.messageAdapter.notifyDataSetChanged();
        ImChatDetailActivity.sendLeaveMessage(activity, activity.doctorId, message.msgText, message.msgId);
    }

    @Override
    public void onCancel(MessageView messageView) {
    }
}
