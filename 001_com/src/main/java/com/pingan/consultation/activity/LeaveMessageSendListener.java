package com.pingan.consultation.activity;

import android.text.TextUtils;
import android.view.View;

import org.fentanex.util.MessageUtil;

/**
 * The title bar's "send" on the leave-message page: an empty message is refused with a toast,
 * any other is submitted for the page's doctor.
 */
class LeaveMessageSendListener implements View.OnClickListener {
    private final LeaveMessageActivity activity;

    LeaveMessageSendListener(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = activity.messageInput.getText() == null ? "" : activity.messageInput.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            MessageUtil.showShortToast(activity, "请输入留言内容");
            return;
        }
        activity.submitLeaveMessage(activity.doctorId, message);
    }
}
