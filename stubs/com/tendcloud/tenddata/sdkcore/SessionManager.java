package com.tendcloud.tenddata.sdkcore;

import android.os.Message;

/**
 * Stand-in for the analytics core's session starter (not in the tree): once the agent is
 * initialized, queues a session start (apiType 1, message 102) for EventTrackTask, on the core's
 * task thread after the StartupTask that init queued (which subscribes EventTrackTask).
 */
final class SessionManager {

    static void start() {
        if (!SkyEyeAgent.initialized) {
            return;
        }
        CommonUtils.execute(new Runnable() {
            @Override
            public void run() {
                post();
            }
        });
    }

    private static void post() {
        SkyEyeAgent.EventParams params = new SkyEyeAgent.EventParams();
        params.values.put("apiType", 1);
        params.values.put("controller", EventTrackTask.getInstance());
        Message.obtain(ProcessingThreadHolder.getHandler(), 102, params).sendToTarget();
    }
}
