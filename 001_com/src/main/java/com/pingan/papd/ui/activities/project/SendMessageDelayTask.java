package com.pingan.papd.ui.activities.project;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Runs once the message screen is shown: focuses the input and opens the soft keyboard.
 */
class SendMessageDelayTask extends TimerTask {
    private final ProjectDetailSendMessageActivity activity;

    SendMessageDelayTask(ProjectDetailSendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.messageInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(activity.messageInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }
}
