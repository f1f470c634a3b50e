package com.pingan.consultation.fragment.consult;

import android.view.View;

/**
 * Click on a doctor's avatar in a received message: opens that doctor's profile.
 */
class AvatarClickListener implements View.OnClickListener {
    private final BaseConsultFragment fragment;
    private final long id;

    AvatarClickListener(BaseConsultFragment fragment, long id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isActivityAlive()) {
            fragment.startActivity(com.pingan.consultation.helper.ConsultIntentFactory.createDoctorIntent(
                    fragment.getActivity(), id, "", fragment.getConsultType(), fragment.getChatType()));
        }
    }
}
