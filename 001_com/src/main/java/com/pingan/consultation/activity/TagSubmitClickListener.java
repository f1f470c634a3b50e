package com.pingan.consultation.activity;

import android.view.View;

/** The submit button of the tag consult screen: submit the complaint built from the checked tags. */
class TagSubmitClickListener implements View.OnClickListener {
    private final QuestionTagConsultActivity activity;

    TagSubmitClickListener(QuestionTagConsultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitComplaint();
    }
}
