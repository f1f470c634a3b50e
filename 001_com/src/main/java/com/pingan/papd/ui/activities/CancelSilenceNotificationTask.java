package com.pingan.papd.ui.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.pingan.papd.utils.AlarmUtils;

/**
 * The app is open again: the do-not-disturb alarms that would bring the held notifications back
 * are no longer needed, so they are cancelled off the main thread.
 */
class CancelSilenceNotificationTask extends AsyncTask<Integer, Void, Void> {
    private final Context context;

    CancelSilenceNotificationTask(MainActivityNew activity, Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    protected Void doInBackground(Integer... params) {
        AlarmUtils.cancelSilenceAlarm(context);
        return null;
    }
}
