/*
 * Static helpers that check whether a service class is running and that schedule or cancel one
 * persisted JobScheduler job targeting StepJobSchedService. scheduleJob and cancelJob both use job
 * id 4660 and both return at once below API 21. Scheduling first cancels any earlier job with that
 * id, so at most one such job is pending.
 */
package com.ixrovo.pedometer.coremodule.keepprocess;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.ixrovo.pedometer.coremodule.stepcore.StepJobSchedService;
import com.ixrovo.pedometer.coremodule.util.LogUtils;

public class KeepAliveUtils {
    /**
     * A null context gives false. Otherwise it scans the running service list for an exact match
     * on the class name and logs how long the scan took.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        if (context == null) {
            return false;
        }
        long start = System.currentTimeMillis();
        LogUtils.debug("isMyServiceRunning start at:" + start);
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on how many entries the list may return.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                LogUtils.debug(
                        "isMyServiceRunning return true, consume:"
                                + (System.currentTimeMillis() - start));
                return true;
            }
        }
        LogUtils.debug(
                "isMyServiceRunning return false, consume:"
                        + (System.currentTimeMillis() - start));
        return false;
    }

    private static boolean isBelowLollipop() {
        return Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(21)
    public static void scheduleJob(Context context) {
        if (isBelowLollipop()) {
            return;
        }
        try {
            // "jobscheduler" is the value of Context.JOB_SCHEDULER_SERVICE.
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
            if (jobScheduler == null) {
                LogUtils.debug("get JobScheduler fail");
                return;
            }
            // Cancelling first replaces any pending job with this id rather than adding a second
            // one.
            jobScheduler.cancel(4660);

            JobInfo.Builder builder = new JobInfo.Builder(4660,
                    new ComponentName(context, StepJobSchedService.class));
            // From API 24 the job runs once, between 570000 ms (9.5 minutes) and 600000 ms (10
            // minutes) after scheduling, and a failed run is retried with a 300000 ms linear
            // backoff (policy 0). Below API 24 it repeats every 180000 ms (3 minutes). From API 24
            // the platform enforces a minimum of 15 minutes for periodic jobs.
            if (Build.VERSION.SDK_INT >= 24) {
                builder.setMinimumLatency(570000L);
                builder.setOverrideDeadline(600000L);
                builder.setBackoffCriteria(300000L, 0);
            } else {
                builder.setPeriodic(180000L);
            }
            // A persisted job survives a reboot. The platform requires the RECEIVE_BOOT_COMPLETED
            // permission for this and throws otherwise, and the catch below would then absorb that
            // error.
            builder.setPersisted(true);
            jobScheduler.schedule(builder.build());
            LogUtils.debug("jobScheduler.schedule called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(21)
    public static void cancelJob(Context context) {
        if (isBelowLollipop()) {
            return;
        }
        try {
            JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
            if (jobScheduler == null) {
                LogUtils.debug("get JobScheduler fail");
                return;
            }
            // The id must match the one in scheduleJob or the scheduled job stays pending.
            jobScheduler.cancel(4660);
            LogUtils.debug("jobScheduler.cancel called");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
