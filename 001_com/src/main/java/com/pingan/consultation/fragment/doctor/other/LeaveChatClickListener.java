package com.pingan.consultation.fragment.doctor.other;

import android.view.View;

/** The report bar's button while the doctor is offline: leave him a message. */
class LeaveChatClickListener implements View.OnClickListener {
    private final ReportBottomFragment fragment;

    LeaveChatClickListener(ReportBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLeaveMessage();
    }
}
