package com.pingan.papd.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "update_adapter" broadcast of TaskDetailActivity: the cleared alarms changed, so the finish state
 * of the shown habit is read again from the cleared list.
 */
class UpdateAdapterReceiver extends BroadcastReceiver {

    private final TaskDetailActivity activity;

    UpdateAdapterReceiver(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.taskInfo != null) {
            activity.updateClearedState(activity.taskInfo.id);
        }
    }
}
