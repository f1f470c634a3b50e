package com.tendcloud.tenddata.sdk;

import android.app.Activity;
import android.os.Message;

/**
 * Stand-in for the analytics SDK's page start task (not in the tree; written like sdkcore's
 * PageResumeTask): queues a page start on message 102, apiType 6 from the API and 2 otherwise.
 */
final class PageStartTask implements Runnable {

    final String pageName;
    final boolean fromApi;
    final Activity activity;

    PageStartTask(String pageName, boolean fromApi, Activity activity) {
        this.pageName = pageName;
        this.fromApi = fromApi;
        this.activity = activity;
    }

    @Override
    public void run() {
        Logger.logInfo("onResume being called! pageName: " + pageName + ", FromAPI: " + fromApi);
        post(fromApi ? 6 : 2, pageName, activity);
    }

    static void post(int apiType, String pageName, Activity activity) {
        try {
            Analytics.EventPayload payload = new Analytics.EventPayload();
            if (activity != null) {
                payload.params.put("context", activity);
            }
            payload.params.put("apiType", apiType);
            payload.params.put("occurTime", String.valueOf(System.currentTimeMillis()));
            payload.params.put("pageName", pageName == null ? "" : pageName);
            Message.obtain(ProcessingHandlerHolder.getProcessingHandler(), 102, payload).sendToTarget();
        } catch (Throwable ignored) {
        }
    }
}
