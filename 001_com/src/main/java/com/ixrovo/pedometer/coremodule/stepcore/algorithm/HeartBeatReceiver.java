package com.ixrovo.pedometer.coremodule.stepcore.algorithm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The sleepy detector's heartbeat alarm: wakes the current detector so that it takes readings.
 */
public class HeartBeatReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MotionDetectorManager manager = MotionDetectorManager.getInstance();
        if (manager != null) {
            manager.onHeartBeat();
        }
    }
}
