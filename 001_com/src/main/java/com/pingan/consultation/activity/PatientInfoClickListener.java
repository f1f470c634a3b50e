package com.pingan.consultation.activity;

import android.view.View;

/** The patient row of a question form: choose the patient; the choice comes back as request 1001. */
class PatientInfoClickListener implements View.OnClickListener {
    private final BaseQuestionViewActivity activity;
    private final QuestionImmediatelyV2Activity form;

    PatientInfoClickListener(BaseQuestionViewActivity activity) {
        this.activity = activity;
        this.form = null;
    }

    /** The quick question form's patient row. */
    PatientInfoClickListener(QuestionImmediatelyV2Activity form) {
        this.activity = null;
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (form != null) {
            form.startActivityForResult(UserSelectActivity.newIntent(form, form.getDoctorId()), 1001);
        } else {
            activity.startActivityForResult(UserSelectActivity.newIntent(activity, activity.getTargetId()), 1001);
        }
    }
}
