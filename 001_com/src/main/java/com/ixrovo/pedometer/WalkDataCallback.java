package com.ixrovo.pedometer;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.WalkDataInfos;
import com.ixrovo.hm.sdk.android.listener.OnGetPersonalWalkDataListener;

/**
 * The answer to StepFragment's walk-data request: message 1 with the server's days, or message 2
 * with the error text.
 */
class WalkDataCallback implements OnGetPersonalWalkDataListener {
    private final StepFragment fragment;

    WalkDataCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(boolean isSuccess, WalkDataInfos data, int code, String msg) {
        if (isSuccess) {
            fragment.handleMessage(Message.obtain(null, 1, data));
        } else {
            fragment.handleMessage(Message.obtain(null, 2, msg));
        }
    }

    @Override
    public void onInernError(int code, String msg) {
        fragment.handleMessage(Message.obtain(null, 2, msg));
    }
}
