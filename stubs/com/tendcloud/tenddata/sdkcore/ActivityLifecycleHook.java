package com.tendcloud.tenddata.sdkcore;

import android.app.Activity;
import android.os.Message;

/**
 * Stand-in for the analytics core's page end task (not in the tree; the counterpart of
 * PageResumeTask): queues a page end on message 102, apiType 7 from the API and 3 otherwise.
 */
final class ActivityLifecycleHook implements Runnable {

    final String pageName;
    final Activity activity;
    final boolean fromApi;

    ActivityLifecycleHook(String pageName, Activity activity, boolean fromApi) {
        this.pageName = pageName;
        this.activity = activity;
        this.fromApi = fromApi;
    }

    @Override
    public void run() {
        try {
            SkyEyeAgent.EventParams params = new SkyEyeAgent.EventParams();
            params.values.put("apiType", fromApi ? 7 : 3);
            params.values.put("occurTime", String.valueOf(System.currentTimeMillis()));
            params.values.put("pageName", pageName);
            Message.obtain(ProcessingThreadHolder.getHandler(), 102, params).sendToTarget();
        } catch (Throwable ignored) {
        }
    }
}
