package com.ixrovo.pedometer.coremodule.data;

import android.content.Context;

import com.ixrovo.pedometer.coremodule.data.model.StepAlgorithmParam;
import com.ixrovo.pedometer.coremodule.stepcore.Pedometer;
import com.ixrovo.pedometer.coremodule.util.LogUtils;

final class StepDataLoadUtil$7  implements OnApiResultListener {
    Context context;

    @Override
    public void onSuccess(Object result) {
        // Any other result is only logged, and the stored parameters stay as they were.
        if (result != null && result instanceof StepAlgorithmParam) {
            final StepAlgorithmParam stepAlgorithmParam = (StepAlgorithmParam) result;

            Pedometer.getInstance().setBlocked(context,
                    stepAlgorithmParam.isBlocked);
            // A non-positive factor is persisted as 1.0, which saveStepAlgorithmParam would also
            // enforce.
            if (stepAlgorithmParam.correctionFactor <= 0) {
                SecurePreferencesUtil.saveStepAlgorithmParam(context, 1.0f);
            } else {
                SecurePreferencesUtil.saveStepAlgorithmParam(context, stepAlgorithmParam.correctionFactor);
            }

            // The running counter receives the server factor as sent, narrowed to float; only the
            // persisted copy is clamped.
            if(Pedometer.getInstance() != null && Pedometer.getInstance().getStepCounter() != null){
                Pedometer.getInstance().getStepCounter().setCorrectionFactor((float)stepAlgorithmParam.correctionFactor);
            }

            Pedometer.getInstance().setWalkScheme(context, stepAlgorithmParam.walkScheme);

        } else {
            LogUtils.error("getPedometerParam failed :ok is false");
        }
    }

    @Override
    public void onError(String errorMessage) {
        LogUtils.error("getPedometerParam failed ==errorMessage:" + errorMessage);
    }
}
