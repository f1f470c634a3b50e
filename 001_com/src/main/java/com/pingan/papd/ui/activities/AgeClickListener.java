package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The question form's age field: opens the age list.
 */
final class AgeClickListener implements View.OnClickListener {
    private final QuestionActivity activity;

    AgeClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow == null) {
            activity.initAgePopup();
        }
        activity.showAgePopup();
    }
}
