package com.pingan.papd.ui.fragments;

import android.view.View;

/**
 * "Consult" opens the chat with the doctor shown, once the user's status allows it (a status
 * without data opens the chat itself, with a hint).
 */
class AskConsultClickListener implements View.OnClickListener {

    private final AskFragment fragment;

    AskConsultClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.doctorProfile == null) {
            return;
        }
        if (fragment.userStatus == null || AskFragment.checkUserStatus(fragment)) {
            fragment.startChat();
        }
    }
}
