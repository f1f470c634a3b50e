package com.ixrovo.pedometer.util;

import android.content.Context;
import android.content.Intent;

import com.ixrovo.pedometer.coremodule.data.PedometerNetDataListener;
import com.ixrovo.pedometer.coremodule.newdata.NewStepDataLoadUtil;
import com.ixrovo.pedometer.coremodule.stepcore.NewPedometer;

/**
 * Runs a step-data task of the step core (NewStepDataLoadUtil.loadStepData: 18 uploads the walk
 * days not yet on the server, others bring the step store up to date) and tells the step pages by
 * broadcast: the upload's result ("action_upload_step_data_ok"/"_ko", with today's "step"), then
 * "action_can_load_db", after which the pages read their days from the step store.
 */
public class StepTaskScheduler {

    public static void refresh(Context context, final int type) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        NewStepDataLoadUtil.loadStepData(app, type, new PedometerNetDataListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (type == 18) {
                    Intent uploaded = new Intent(isSuccess ? "action_upload_step_data_ok" : "action_upload_step_data_ko");
                    uploaded.putExtra("step", NewPedometer.getInstance().getSteps(app));
                    app.sendBroadcast(uploaded);
                }
                app.sendBroadcast(new Intent("action_can_load_db"));
            }
        }, false);
    }
}
