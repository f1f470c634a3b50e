package com.ixrovo.pedometer.coremodule.stepcore;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

/**
 * The periodic job KeepAliveUtils schedules: it starts the step service again when the system
 * stopped it.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StepJobSchedService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        NewPedometer.getInstance().startStepService(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
