package com.pingan.papd.ui.fragments;

import android.view.View;

/**
 * The action line under the doctor leaves the doctor for the departments (or the cards, for a
 * user with consult records).
 */
class AskActionClickListener implements View.OnClickListener {

    private final AskFragment fragment;

    AskActionClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AskFragment.leaveView(fragment, 0, 0);
    }
}
