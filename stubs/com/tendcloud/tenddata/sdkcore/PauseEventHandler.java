package com.tendcloud.tenddata.sdkcore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stand-in for the analytics core's pause handler (not in the tree). pageEndInternal queues two
 * messages on what 0: the one with an object (after 1 s) hands what is stored to the reporter,
 * the one without (after the session timeout) ends the session as the app stays in background.
 */
final class PauseEventHandler extends Handler {

    PauseEventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 0) {
            return;
        }
        if (msg.obj != null) {
            ReportFlusher.flush();
        } else {
            SkyEyeAgent.onAppBackground();
        }
    }
}
