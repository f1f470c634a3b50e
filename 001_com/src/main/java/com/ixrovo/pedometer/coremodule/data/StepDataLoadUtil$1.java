package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.util.LogUtils;

/**
 * Continues the load only after the previous step succeeds; on failure the outer listener gets
 * false and loading stops.
 */
final class StepDataLoadUtil$1  implements PedometerNetDataListener{
    Context context;

    int type;

    PedometerNetDataListener listener;

    boolean useXiaomiCheck;

    @Override
    public void onResult(boolean result) {

        if (result) {
            StepDataLoadUtil.doStartLoadData(context, type, listener, useXiaomiCheck);
        } else {
            LogUtils.debug("PedometerDataNet,doStartLoadData loadStepData Error");
            if (listener != null) {
                listener.onResult(false);
            }
        }
    }
}
