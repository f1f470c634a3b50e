package com.ixrovo.pedometer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * The result of an upload of the step counts: after a successful one StepFragment asks the server
 * for its days again; after a failed one it shows the days of the step store.
 */
class StepDataReceiver extends BroadcastReceiver {
    private final StepFragment fragment;

    StepDataReceiver(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_upload_step_data_ok".equals(intent.getAction())) {
            fragment.requestWalkData();
        } else if ("action_upload_step_data_ko".equals(intent.getAction())) {
            fragment.handleMessage(Message.obtain(null, 2, null));
        }
    }
}
