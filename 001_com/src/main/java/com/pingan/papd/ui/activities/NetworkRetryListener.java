package com.pingan.papd.ui.activities;

import android.view.View;

/** Retry button of TaskDetailActivity's network error view: loads the habit again. */
class NetworkRetryListener implements View.OnClickListener {

    private final TaskDetailActivity activity;

    NetworkRetryListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadTaskDetail();
    }
}
