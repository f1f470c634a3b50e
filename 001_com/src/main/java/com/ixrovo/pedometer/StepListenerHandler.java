package com.ixrovo.pedometer;

import com.ixrovo.hm.sdk.android.entity.WalkDataInfo;
import com.ixrovo.pedometer.core.StepCounterManager;

/**
 * The step counter's live count for StepFragment: it is kept as today's day (todayWalkData),
 * which StepFragment merges into its days.
 */
class StepListenerHandler implements StepCounterManager.StepListener {
    private final StepFragment fragment;

    StepListenerHandler(StepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepCountChange(long appStepCount, long sysStepCount, double distance, double calories) {
        if (fragment.todayWalkData == null) {
            fragment.todayWalkData = new WalkDataInfo();
        }
        fragment.fillWalkData(fragment.todayWalkData, (int) appStepCount, calories, distance);
    }

    @Override
    public void onMoneyChange(String message) {
    }

    @Override
    public void onMoneyDone(long appStepCount, long sysStepCount, double distance, double calories) {
    }
}
