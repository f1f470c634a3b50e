package com.pingan.papd.ui.fragments;

import android.view.View;

/**
 * Back from the department list to the doctor (or the cards, for a user with consult records).
 */
class AskBackClickListener implements View.OnClickListener {

    private final AskFragment fragment;

    AskBackClickListener(AskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AskFragment.leaveView(fragment, 1, 0);
    }
}
