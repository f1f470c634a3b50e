package com.pingan.papd.ui.activities.project;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * Submit in the title bar of the message screen: hands the typed message back under "data".
 */
class SendMessageMoreClickListener implements View.OnClickListener {
    private final ProjectDetailSendMessageActivity activity;

    SendMessageMoreClickListener(ProjectDetailSendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = activity.messageInput.getEditValue();
        if (TextUtils.isEmpty(message) || TextUtils.isEmpty(message.trim())) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("data", message.trim());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
