package com.pingan.papd.ui.fragments;

import android.view.View;

/**
 * The chat entry opens the chat with the doctor shown.
 */
class AskChatClickListener implements View.OnClickListener {

    private final AskFragment fragment;

    AskChatClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.doctorProfile != null) {
            fragment.startChat();
        }
    }
}
