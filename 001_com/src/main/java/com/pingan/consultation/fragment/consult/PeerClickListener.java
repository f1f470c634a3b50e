package com.pingan.consultation.fragment.consult;

import android.view.View;

/**
 * Click on the avatar of the other side in the consult chat: opens the doctor's profile from the
 * chat's menu path (ConsultChatActivity.startDoctorDetail through the fragment).
 */
class PeerClickListener implements View.OnClickListener {
    private final BaseConsultFragment fragment;

    PeerClickListener(BaseConsultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshActivity();
    }
}
