/*
 * Drains the shared log queue held by CacheUtil to the server, in JSON batches of up to five
 * entries, on a single-thread executor. The three public upload methods differ in two switches:
 * whether the queue is saved to file when there is no network, and whether the task keeps looping
 * until the queue is empty. uploadLastLogData first reloads the queue from the cache file.
 * uploadData creates an executor, submits the shared UploadTask and then shuts that executor down,
 * so the task still runs but each later call builds a new executor. shutDownUploadThread saves any
 * entries still queued to file.
 */
package com.ixrovo.video.mediaplayer.log.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovo.video.mediaplayer.log.LogCenter.LogCenter;
import com.ixrovo.video.mediaplayer.log.LogCenter.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadUtil {
    private static UploadUtil single = new UploadUtil();
    /**
     * Queue size limit: once the queue holds more than 98 entries, the task empties it without
     * uploading anything.
     */
    public static final int NAX_QUEUE_LEN = 100;
    /**
     * Number of entries sent in each batch.
     */
    public static final int COUNT_PERCENT = 5;
    private static final String TAG = "UploadUtil";

    private static ExecutorService mExecutorsService;

    private UploadUtil(){}

    public static UploadUtil getInstance(){
        return single;
    }

    /**
     * 上一次生命周期的最后的视频日志上传
     */
    public void uploadLastLogData(Context context){
        if (context == null) return;
        CacheUtil.getInstance().readCacheFromFile();
        // Loops until the queue is empty, but when offline it leaves entries in memory instead of
        // saving them to file.
        uploadData(context, CacheUtil.getInstance().getLogQueue(), false, true);
    }
    
    /**
     *当前生命周期的最后的视频日志上传
     */
    public void uploadLogData(Context context) {
        if (context == null) return;
        // Loops until the queue is empty, and if there is no network it saves the entries to file
        // and clears the queue.
        uploadData(context, CacheUtil.getInstance().getLogQueue(), true, true);
    }

    /**
     * flush数据
     */
    public void uploadLogDataOnce(Context context){
        if (context == null) return;
        // Sends one batch of at most five entries, with no looping and no saving to file.
        uploadData(context, CacheUtil.getInstance().getLogQueue(), false, false);
    }

    private static synchronized void uploadData(Context context, BlockingQueue<String> queue, boolean flag, boolean loop) {
        if (mExecutorsService == null)
            mExecutorsService = Executors.newSingleThreadExecutor();
        if (mExecutorsService.isShutdown()){
            return;
        }
        LogUtils.i(TAG, "uploadData日志数据");
        try {
            mExecutorsService.execute(UploadTask.getInstance(context, queue, flag, loop));
        } catch (Exception e) {
            LogUtils.e(TAG, "UploadUtil --> 上传日志线程出错");
            // When submission fails, the entries are written to disk before the queue is cleared.
            save2FileAndCleanQueue();
        } finally {
            // shutdown still lets the task just submitted finish; setting the field to null makes
            // the next call create a new executor.
            releaseUploadThread();
        }
    }

    static class UploadTask implements Runnable {
        private static UploadTask mTask = new UploadTask();
        private static Context mContext;
        private static boolean mFlag;
        private static BlockingQueue<String> mQueue;
        /**
         * These static fields hold the arguments of the most recent getInstance call, and run
         * reads them from there.
         */
        private static boolean mLoop;

        public static UploadTask getInstance(Context context, BlockingQueue<String> queue, boolean flag, boolean loop) {
            mContext = context;
            mQueue = queue;
            mFlag = flag;
            mLoop = loop;
            return mTask;
        }

        private UploadTask() {
            LogUtils.i(TAG, "UploadTask 初始化");
        }

        @Override
        public void run() {
            while (mQueue != null && mQueue.size() != 0) {
                // Example: with 99 queued entries, the queue is cleared and nothing is sent.
                if(mQueue.size() > NAX_QUEUE_LEN - 2) {
                    CacheUtil.getInstance().clearQueue();
                    LogUtils.i(TAG, "队列日志数量大于" + (NAX_QUEUE_LEN - 2) + "，则清空所有日志数据，结束上传线程");
                    break;
                }
                // 0 表示无网络
                if (0 == AppHelperUtil.getNetWorkType(mContext)) {
                    if(mFlag){
                        LogUtils.i(TAG, "退出保存日志文件前:" + mQueue.size());
                        save2FileAndCleanQueue();
                        LogUtils.i(TAG, "退出保存日志文件后:" + mQueue.size());
                    }
                    LogUtils.i(TAG, "无网络状态");
                    break;
                }
                LogUtils.i(TAG, "有网络状态");
                // Example with looping on: 12 entries go out as batches of 5, 5 and 2 over three
                // passes.
                if (mQueue.size() >= COUNT_PERCENT) {
                    generateUploadString(mQueue, COUNT_PERCENT);
                } else {
                    generateUploadString(mQueue, mQueue.size());
                }
                if (!mLoop) break;
            }
            LogUtils.i(TAG, "退出循环");
        }
    }

    private static synchronized void generateUploadString(BlockingQueue<String> queue, int len) {
        if(queue == null || 0 == queue.size()) return;
        LogUtils.i(TAG, "队列长度前：" + queue.size());
        JSONArray array = new JSONArray();
        String str = null;
        for (int i = 0; i < len; i++) {
            try {
                // poll removes the entry before it is parsed, so a string that is not valid JSON
                // is dropped for good; a null or empty entry is skipped and index i is left unset.
                str = queue.poll();
                if (!TextUtils.isEmpty(str)) {
                    LogUtils.i(TAG, "上传json字符串:" + str);
                    array.put(i, new JSONObject(str));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.i(TAG, "队列长度后：" + queue.size());
        // The array is sent even when every entry was skipped.
        LogCenter.log2ServerByVideoStatus(array.toString());
    }

    public void shutDownUploadThread() {
        releaseUploadThread();
        // Releases the executor first so no new upload starts, then writes out whatever is left in
        // the queue.
        if (CacheUtil.getInstance().getLogQueue().size() > 0) {
            LogUtils.i(TAG, "外部中断退出，保存日志到文件");
            save2FileAndCleanQueue();
        }
    }

    private static synchronized void releaseUploadThread() {
        if (mExecutorsService != null
                ) {
            LogUtils.i(TAG, "UploadUtil 进程退出");
            mExecutorsService.shutdown();
            mExecutorsService = null;
        }
    }

    private static synchronized void save2FileAndCleanQueue() {
        // Writing before clearing keeps the entries on disk; in the reverse order an empty queue
        // would be written.
        CacheUtil.getInstance().writeCache2File();
        CacheUtil.getInstance().clearQueue();
    }
}
