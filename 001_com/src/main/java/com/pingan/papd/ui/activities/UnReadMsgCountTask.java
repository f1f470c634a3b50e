package com.pingan.papd.ui.activities;

import android.content.Context;
import android.os.AsyncTask;

import com.pingan.papd.msgcenter.controller.MsgModuleControll;

/** Counts the unread messages of the message boxes off the main thread and shows the home's badge. */
class UnReadMsgCountTask extends AsyncTask<Integer, Void, Integer> {
    private final MainActivityNew activity;
    private final Context context;

    UnReadMsgCountTask(MainActivityNew activity, Context context) {
        this.activity = activity;
        this.context = context.getApplicationContext();
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return MsgModuleControll.getTotalUnreadCount(context);
    }

    @Override
    protected void onPostExecute(Integer count) {
        if (!activity.isFinishing()) {
            activity.showNewMsgCount(count);
        }
    }
}
