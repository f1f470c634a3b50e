package com.ixrovo.pedometer;

import android.view.View;

import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;

/**
 * StatisticalStepFragment's left button: the step service counts again.
 */
class LeftButtonClickListener implements View.OnClickListener {
    private final StatisticalStepFragment fragment;

    LeftButtonClickListener(StatisticalStepFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NewPedometer.getInstance().resumeStepCounting(fragment.getActivity());
    }
}
