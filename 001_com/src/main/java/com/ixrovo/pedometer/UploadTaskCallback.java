package com.ixrovo.pedometer;

import com.ixrovo.pedometer.util.StepDataManager;

/**
 * After the server's days are in the step store, StepFragment loads its days from there.
 */
class UploadTaskCallback implements StepDataManager.UploadStepDataListener {
    private final StepFragment fragment;

    UploadTaskCallback(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTaskDone() {
        new StepDataManager.LoadStepDataTask(new LoadTaskCallback(fragment)).execute();
    }
}
