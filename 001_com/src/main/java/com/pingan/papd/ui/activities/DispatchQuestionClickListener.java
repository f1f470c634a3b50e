package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The dispatch button of RelevantInfoActivity: the user found no answer among the related posts,
 * so the list closes and the question goes on from the screen that asked it.
 */
class DispatchQuestionClickListener implements View.OnClickListener {

    private final RelevantInfoActivity activity;

    DispatchQuestionClickListener(RelevantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(RelevantInfoActivity.RESULT_OK);
        activity.finish();
    }
}
