package com.ixrovo.pedometer;

import com.ixrovo.pedometer.core.StepListener;

/**
 * Shows each count of the step counter on StatisticalStepFragment.
 */
class FragmentStepListener implements StepListener {
    private final StatisticalStepFragment fragment;

    FragmentStepListener(StatisticalStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStepChanged(int steps, float speed, float calories, long stepTime, float distance) {
        if (fragment.getView() == null) {
            return;
        }
        StatisticalStepFragment.showDistance(fragment, steps, distance);
        StatisticalStepFragment.showCalories(fragment, calories);
        StatisticalStepFragment.showStepTime(fragment, stepTime);
        StatisticalStepFragment.showSpeed(fragment, speed);
    }
}
