/*
 * Plain started service with the same command handling as TrafficDataJobService: a positive int
 * under the "TrafficData" extra goes to TrafficDataTaskUtil.executeTask with the application
 * context, and destroying the service clears its pending tasks.
 */
package com.pingan.papd.trafficstatus;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

public class TrafficDataService extends Service {
    String logTag = "TrafficDataService";

    TrafficDataTaskUtil taskUtil = null;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "创建TrafficDataService");
        taskUtil = new TrafficDataTaskUtil();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing extra yields -1 and returns early; ids of zero or below are not run.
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

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused; the service is driven only by start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(logTag, "停止服务");
        if (taskUtil != null) {
            taskUtil.clearTasks();
            taskUtil = null;
        }
    }
}
