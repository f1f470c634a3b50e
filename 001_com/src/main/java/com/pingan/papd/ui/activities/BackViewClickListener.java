package com.pingan.papd.ui.activities;

import android.view.View;

/** Back arrow of TaskDetailActivity: leaves as the back key does. */
class BackViewClickListener implements View.OnClickListener {

    private final TaskDetailActivity activity;

    BackViewClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.returnToPrevious();
    }
}
