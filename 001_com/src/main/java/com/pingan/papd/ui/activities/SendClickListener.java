package com.pingan.papd.ui.activities;

import android.text.TextUtils;
import android.view.View;

/**
 * The private chat's send button: the typed text goes out as a text message.
 */
final class SendClickListener implements View.OnClickListener {
    private final PrivateChatDetailActivity activity;

    SendClickListener(PrivateChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputBar.getEditTextInputText();
        if (!TextUtils.isEmpty(text.trim())) {
            activity.sendMessage(text, 0, 1);
        }
    }
}
