package com.tendcloud.tenddata.sdk;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's activity page task (not in the tree): queues the start of an
 * activity's page as an apiType 2 payload on message 102.
 */
final class ActivityPageStartTask implements Runnable {

    final Activity activity;
    final String pageName;

    ActivityPageStartTask(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    @Override
    public void run() {
        PageStartTask.post(2, pageName, activity);
    }
}
