package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The chat input's send button: the typed text goes out as a text message.
 */
final class ChatButtonClickListener implements View.OnClickListener {
    private final ImControlActivity activity;

    ChatButtonClickListener(ImControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.chatBottomView != null) {
            activity.sendMessage(activity.chatBottomView.getEditTextInputText(), 0, 1);
        }
    }
}
