package com.pingan.consultation.activity;

import android.view.View;

import com.pingan.consultation.helper.ConsultIntentFactory;

/** The consult chat's "doctor unavailable" page: its button goes to the consult hall for another doctor. */
class DirectClinicClickListener implements View.OnClickListener {
    private final NewConsultChatActivity activity;

    DirectClinicClickListener(NewConsultChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(ConsultIntentFactory.getConsultIntent(activity));
        activity.finish();
    }
}
