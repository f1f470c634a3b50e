package com.pingan.consultation.activity;

import android.view.View;

/** An upload button of a question form: opens the camera popup for that button. */
class PickImageClickListener implements View.OnClickListener {
    private final BaseQuestionActivity activity;

    PickImageClickListener(BaseQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.initCameraPop();
        activity.cameraPop.show(v, v.getId());
    }
}
