package com.ixrovo.pedometer;

import android.view.View;

import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;

/**
 * StatisticalStepFragment's right button: the step service pauses its counting.
 */
class RightButtonClickListener implements View.OnClickListener {
    private final StatisticalStepFragment fragment;

    RightButtonClickListener(StatisticalStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NewPedometer.getInstance().pauseStepCounting(fragment.getActivity());
    }
}
