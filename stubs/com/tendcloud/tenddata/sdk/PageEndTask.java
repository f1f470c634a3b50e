package com.tendcloud.tenddata.sdk;

import android.app.Activity;

/**
 * Stand-in for the analytics SDK's page end task (not in the tree): queues a page end on
 * message 102, apiType 7 from the API and 3 otherwise.
 */
final class PageEndTask implements Runnable {

    final String pageName;
    final Activity activity;
    final boolean fromApi;

    PageEndTask(String pageName, Activity activity, boolean fromApi) {
        this.pageName = pageName;
        this.activity = activity;
        this.fromApi = fromApi;
    }

    @Override
    public void run() {
        Logger.logInfo("onPause being called! pageName: " + pageName + ", FromAPI: " + fromApi);
        PageStartTask.post(fromApi ? 7 : 3, pageName, activity);
    }
}
