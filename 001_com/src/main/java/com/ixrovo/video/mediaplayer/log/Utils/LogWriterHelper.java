/*
 * Turns video log models into queued JSON log lines and triggers their upload. startHeartBeat runs
 * ScheduleTask on a one-thread scheduled pool every 30 seconds. When the model has not been
 * written for more than 20 seconds, that task restamps it and passes it to write2LogData.
 * write2LogData queues the model's JSON through LogWriterTask.getInstance and runs that task on a
 * cached pool; the task asks UploadUtil for a single batch upload once the shared queue holds at
 * least five entries. shutDownHeartBeat discards the scheduled pool, so a later startHeartBeat
 * builds a new one.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;
import com.ixrovo.video.mediaplayer.log.Model.VideoLogModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogWriterHelper {
    private static ExecutorService mService;
    private static final String TAG ="LogWriterHelper";
    private static LogWriterHelper single = new LogWriterHelper();
    private static ScheduledExecutorService scheduledThreadPool;
    /**
     * Seconds between heartbeat runs; the first run starts with no delay.
     */
    private static final long HEART_BEAT_PERIOD = 30;

    private LogWriterHelper() {
    }

    public static synchronized LogWriterHelper getInstance() {
        return single;
    }

    public void startHeartBeat(VideoLogModel model) {
        if (model == null) return;
        // Created lazily, and again after shutDownHeartBeat has set the field back to null.
        if (scheduledThreadPool == null) {
            scheduledThreadPool = Executors.newScheduledThreadPool(1);
        }
        //如果线程池没有停止，启动定时心跳任务
        if (!scheduledThreadPool.isShutdown()) {
            try {
                // Each call hands over the same shared task object, which now holds this model, so
                // any schedule already on this pool also runs with this model.
                scheduledThreadPool.scheduleAtFixedRate(ScheduleTask.getInstance(model), 0, HEART_BEAT_PERIOD, TimeUnit.SECONDS);
            } catch (Exception e) {
                LogUtils.e(TAG, "LogWriterHelper --> 定时心跳日志写入线程出错");
                // A failed schedule shuts down and drops the pool, so the next start builds a
                // fresh one.
                shutDownHeartBeat();
            }
        }
    }

    static class ScheduleTask implements Runnable {

        private static ScheduleTask mTask = new ScheduleTask();
        /**
         * Static, so it holds whichever model was passed to getInstance last.
         */
        private static VideoLogModel mModel ;

        public static ScheduleTask getInstance(VideoLogModel model) {
            mModel = model;
            return mTask;
        }

        private ScheduleTask() {
            LogUtils.i(TAG, "ScheduleTask 初始化");
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "30s心跳中。。。");
            // With a 30 s period and a 20 s threshold, a model stamped 25 s ago is written on this
            // run, while one stamped 10 s ago waits for the next run.
            if (System.currentTimeMillis() - mModel.genTime > 20000L) {
                mModel.genTime = System.currentTimeMillis();
                mModel.logTime = AppHelperUtil.getLogTime();
                write2LogData(mModel);
            }
        }
    }

    public static void write2LogData(VideoLogModel model) {
        if (model == null || model.mContext == null) return;
        if (mService == null) {
            mService = Executors.newCachedThreadPool();
        }
        if (!mService.isShutdown()) {
            try {
                // getInstance is evaluated before execute, so the JSON is queued on the calling
                // thread even if execute then throws.
                mService.execute(LogWriterTask.getInstance(model));
            } catch (Exception e) {
                LogUtils.e(TAG, "日志写入线程出错");
            }
        }
    }

    static class LogWriterTask implements Runnable {

        private static LogWriterTask mTask = new LogWriterTask();

        private static VideoLogModel mModel;

        public static synchronized LogWriterTask getInstance(VideoLogModel model) {
            mModel = model;
            LogUtils.i(TAG, "VideoLogModel:" + mModel.getJsonString());
            CacheUtil.getInstance().addLog2Queue(mModel.getJsonString());
            return mTask;
        }

        private LogWriterTask() {
            LogUtils.i(TAG, "LogWriterTask 初始化");
        }

        @Override
        public void run() {
            // Uploads only once the queue holds five entries; a smaller queue waits for later
            // writes or for another upload path.
            if (CacheUtil.getInstance().getLogQueue().size() >= 5)
                UploadUtil.getInstance().uploadLogDataOnce(mModel.mContext);
        }
    }

   /**
	 * 退出定时心跳进程
	 */
	public void shutDownHeartBeat() {
        if (scheduledThreadPool != null) {
            LogUtils.i(TAG, "LogWriterHelper 心跳进程退出");
            scheduledThreadPool.shutdown();
            scheduledThreadPool = null;
        }
    }
}
