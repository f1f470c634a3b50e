package com.pingan.papd.ui.activities;

import android.view.View;

/**
 * The age list's confirm button and its dimmed backdrop: both close the list.
 */
final class PopupClickListener implements View.OnClickListener {
    private final QuestionActivity activity;

    PopupClickListener(QuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAgePopup();
    }
}
