package com.ixrovo.pedometer;

import android.os.Message;

import com.ixrovo.hm.sdk.android.entity.WalkDataInfo;
import com.ixrovo.pedometer.util.StepDataManager;

import java.util.List;

/**
 * The days loaded from the step store go to StepFragment as message 3.
 */
class LoadTaskCallback implements StepDataManager.LoadStepDataListener {
    private final StepFragment fragment;

    LoadTaskCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskDone(List<WalkDataInfo> walkDataList) {
        fragment.handleMessage(Message.obtain(null, 3, walkDataList));
    }
}
