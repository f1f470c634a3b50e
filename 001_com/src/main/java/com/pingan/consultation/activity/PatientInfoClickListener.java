package com.pingan.consultation.activity;

import android.view.View;

/** The patient row of a question form: choose the patient; the choice comes back as request 1001. */
class PatientInfoClickListener implements View.OnClickListener {
    private final BaseQuestionViewActivity activity;

    PatientInfoClickListener(BaseQuestionViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(UserSelectActivity.newIntent(activity, activity.getTargetId()), 1001);
    }
}
