package com.pingan.papd.ui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import org.fentanex.util.MessageUtil;

/**
 * The title bar's "send" on the leave-message page: an empty message is refused with a toast; any
 * other goes back to the chat that opened the page (request 1011) as the "leave_msg" extra.
 */
class SendMessageListener implements View.OnClickListener {
    private final LeaveMessageActivity activity;

    SendMessageListener(LeaveMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = activity.messageEdit.getText() == null ? "" : activity.messageEdit.getText().toString().trim();
        if (TextUtils.isEmpty(message)) {
            MessageUtil.showShortToast(activity, "请输入留言内容");
            return;
        }
        Intent data = new Intent();
        data.putExtra("leave_msg", message);
        activity.setResult(LeaveMessageActivity.RESULT_OK, data);
        activity.finish();
    }
}
