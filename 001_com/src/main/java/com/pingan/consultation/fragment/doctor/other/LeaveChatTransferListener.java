package com.pingan.consultation.fragment.doctor.other;

import android.view.View;

/** The transfer bar's button while the doctor is offline: leave him a message. */
class LeaveChatTransferListener implements View.OnClickListener {
    private final TransferBottomFragment fragment;

    LeaveChatTransferListener(TransferBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startLeaveMessage();
    }
}
