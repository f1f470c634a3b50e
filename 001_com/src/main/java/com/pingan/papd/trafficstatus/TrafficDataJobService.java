/*
 * Runs traffic tasks as a started service that is also declared as a JobScheduler job:
 * onStartCommand passes a positive task id from the "TrafficData" extra to
 * TrafficDataTaskUtil.executeTask with the application context, and the job callbacks only log.
 */
package com.pingan.papd.trafficstatus;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TrafficDataJobService extends JobService {

    String logTag = "TrafficDataJobService";

    TrafficDataTaskUtil taskUtil = null;


    @Override
    public void onCreate() {
        super.onCreate();
        taskUtil = new TrafficDataTaskUtil();
        Log.d(logTag, "创建TrafficDataJobService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // -1 marks a missing extra; ids of zero or below are not run either.
        int jobId = intent.getIntExtra("TrafficData", -1);
        if (jobId == -1) {
            return super.onStartCommand(intent, flags, startId);
        }
        Log.d(logTag, "接收命令：" + jobId);
        if (taskUtil == null) {
            taskUtil = new TrafficDataTaskUtil();
        }
        if (jobId > 0 && taskUtil != null) {
            taskUtil.executeTask(getApplicationContext(), jobId);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "停止服务");
        // Pending tasks are dropped with the service; a later onStartCommand rebuilds taskUtil
        // because it is null.
        if (taskUtil != null) {
            taskUtil.clearTasks();
            taskUtil = null;
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(logTag, "启动任务");
        // false reports no work in progress, so the system treats the job as finished at once.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(logTag, "停止任务");
        // false asks the system not to reschedule the stopped job.
        return false;
    }
}
