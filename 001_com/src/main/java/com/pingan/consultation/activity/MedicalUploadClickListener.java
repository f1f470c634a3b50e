package com.pingan.consultation.activity;

import android.view.View;

/** The quick question form's image button: the picture popup opens over the form for that button. */
class MedicalUploadClickListener implements View.OnClickListener {
    private final QuestionImmediatelyV2Activity activity;
    private final View anchor;

    MedicalUploadClickListener(QuestionImmediatelyV2Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        if (activity.imageChooser != null) {
            activity.imageChooser.show(anchor, v.getId());
        }
    }
}
