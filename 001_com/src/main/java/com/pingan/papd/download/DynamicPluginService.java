/*
 * An Android Service that enqueues one plugin download with the system DownloadManager and polls
 * it every second on its own HandlerThread. Each start intent carries a DownloadRequest and an apk
 * id. A new download is enqueued only when no poll is running and the request is valid. Each poll
 * turns the cursor row into a DownloadInfo and updates the notification. It also checks the MD5 of
 * a finished file, restores the ".bak" file on a mismatch or error, and times out long pending
 * downloads. Every poll posts the DownloadInfo on EventBus. The id, expected MD5, apk id and
 * pending count are shared between the main thread and the poll thread.
 */
package com.pingan.papd.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.ixrovo.hm.sdk.android.DirConstants;
import com.ixrovo.hm.sdk.android.logger.Log;
import com.ixrovo.hm.sdk.android.util.MD5Utils;
import com.ixrovo.hm.sdk.android.util.SharedPreferenceUtil;
import com.pingan.papd.utils.FileRenamer;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * 负责集成系统DownloadManager实现插件下载功能
 *
 */

public class DynamicPluginService extends Service {

    private static final String TAG = "DynamicPluginService";

    public static final String DATA_APK_ID = "apk_id";

    private DownloadManager mDownloadManager;
    /**
     * Preferable interval for querying progress in milliseconds.
     */
    public static final long INTERVAL_PROGRESS = 1 * DateUtils.SECOND_IN_MILLIS;

    /**
     * Maximum pending interval in milliseconds.
     */
    public static final long INTERVAL_PENDING_MAX = 10 * DateUtils.SECOND_IN_MILLIS;
    /**
     * Number of pending progress queries after which the download is treated as timed out.
     */
    public static final long COUNT_MAX_PENDING = 10L;

    private ProgressQueryTask mProgressQueryTask;
    private Handler mProgressQueryHandler;
    /**
     * The id returned by enqueue; the query filter and the timeout removal both use it.
     */
    private long mDownloadPluginId;
    /**
     * Expected hash from the request, compared with the downloaded file once it finishes.
     */
    private String mSourceFileMd5;
    private ProgressNotification mProgressNotification;
    /**
     * Consecutive pending polls. It is reset on finish, on error and on timeout.
     */
    private long mPendingCount = 0;
    public static final String DATA_REQUEST_INFO = "request_data";
    /**
     * Taken from the latest intent and copied into every DownloadInfo, so EventBus subscribers can
     * find the packet's preferences.
     */
    private String apkId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Polling runs on this thread's looper, keeping the cursor queries off the main thread.
        HandlerThread handlerThread = new HandlerThread("progress-thread");
        handlerThread.start();//手动将线程处于运行状态
        mProgressQueryHandler = new Handler(handlerThread.getLooper());//给Handler指定了专有的线程
        mProgressQueryTask = new ProgressQueryTask();
        mDownloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        mProgressNotification = new ProgressNotification(this);
        mPendingCount = 0;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startDownloadPlugin(intent);
        // A sticky restart may deliver a null intent; the catch block in startDownloadPlugin then
        // reports a failed download.
        return START_STICKY;
    }

    private class ProgressQueryTask implements Runnable {

        private DownloadManager.Query mQuery;
        /**
         * Written by the poll thread and read on the main thread in startDownloadPlugin, hence
         * volatile.
         */
        private volatile boolean isRunning;

        public void startQuery() {
            // The first poll runs one interval after enqueueing.
            mProgressQueryHandler.postDelayed(this, INTERVAL_PROGRESS);
        }

        public boolean isRunningTask() {
            return isRunning;
        }

        @Override
        public void run() {
            isRunning = true;
            DownloadInfo downloadInfo = doQueryDownloadInfo();
            if (downloadInfo != null) {
                notifyDownloadInfo(downloadInfo);
                // Polling continues while the download is neither finished nor failed. A timed-out
                // download is removed, so the next query finds no row and stops.
                if (!downloadInfo.isDownloadFinished() && !downloadInfo.isDownloadError()) {
                    // continue query if the progress part has not finished.
                    mProgressQueryHandler.postDelayed(this, INTERVAL_PROGRESS);
                }
            }
            if (downloadInfo == null
                    || (downloadInfo != null && (downloadInfo.isDownloadFinished() || downloadInfo.isDownloadError()))) {
                // Clearing the cached query makes the next download build a filter with its own
                // id.
                mQuery = null;
                isRunning = false;
            }

        }

        /**
         * The cached filter is bound to mDownloadPluginId at creation, so it must be cleared
         * between downloads.
         */
        private DownloadManager.Query createQuery() {
            if (mQuery == null) {
                mQuery = new DownloadManager.Query();
                mQuery.setFilterById(mDownloadPluginId);
            }
            return mQuery;
        }

        /**
         * Query download progress.
         */
        private DownloadInfo doQueryDownloadInfo() {
            // Returns null when the id has no row, for example after remove().
            DownloadInfo downloadInfo = null;
            Cursor cursor = null;
            try {
                cursor = mDownloadManager.query(createQuery());
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        if (!cursor.isClosed()) {
                            downloadInfo = new DownloadInfo(cursor, apkId);
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return downloadInfo;
        }
    }

    private void notifyDownloadInfo(DownloadInfo downloadInfo) {
        mProgressNotification.updateNotify(downloadInfo);
        String filename = null;
        // A failure built in startDownloadPlugin has no file name, so it is posted without any
        // hash check or rename.
        if (TextUtils.isEmpty(downloadInfo.mFileName)) {
            EventBus.getDefault().post(downloadInfo);
            return;
        }
        String filenameDemo = downloadInfo.mFileName;
        // Keeps only the base name, for example "/w/p.apk" gives "p.apk". A name without "/" is
        // kept whole.
        int i = filenameDemo.lastIndexOf("/");
        filename = filenameDemo.substring(i + 1, filenameDemo.length());

        if (downloadInfo.isDownloadFinished()) {
            String targetFileMd5 = MD5Utils.md5sum(downloadInfo.mFileName);
            mSourceFileMd5 = TextUtils.isEmpty(mSourceFileMd5) ? null : mSourceFileMd5.trim().toLowerCase();
            targetFileMd5 = TextUtils.isEmpty(targetFileMd5) ? null : targetFileMd5.trim().toLowerCase();

            // Both hashes are trimmed and lower-cased first. If either one is empty the check
            // fails and the backup is restored.
            if (checkMd5(mSourceFileMd5, targetFileMd5)) {
                savePluginInfo(downloadInfo);
            } else {
                Log.w(TAG, "Md5 file check failed!downloadInfo.mFileName="+downloadInfo.mFileName+", mSourceFileMd5="+mSourceFileMd5+", targetFileMd5="+targetFileMd5);
                renameBakFile(filename);
            }

            mPendingCount = 0;
        } else if (downloadInfo.isDownloadError()) {
            renameBakFile(filename);
            mPendingCount = 0;
        } else if (downloadInfo.isPending()) {
            // At one poll per second, the eleventh pending poll passes the limit of 10. The
            // download is then marked as timed out and removed.
            mPendingCount++;

            if (mPendingCount > COUNT_MAX_PENDING) {
                downloadInfo.setIsTimeout(true);
                mDownloadManager.remove(mDownloadPluginId);
                mPendingCount = 0;
            }
        }
        // Posted on every poll, so DynamicFileDownloader.onEvent sees progress, completion, errors
        // and timeouts.
        EventBus.getDefault().post(downloadInfo);
    }


    private void renameBakFile(final String fileName) {
        final String fileNameBak = fileName + ".bak";
        // Renames the ".bak" file in DIR_WORK back to its plain name, undoing the rename done
        // before the download.
        FileRenamer.rename(DirConstants.DIR_WORK, fileNameBak, fileName);
    }

    /**
     * Save plugin info.
     */
    private void savePluginInfo(DownloadInfo notifyInfo) {
        Log.d(TAG, "savePluginInfo()--->downloadInfo.mFileName=" + notifyInfo.mFileName);
        // The downloaded path becomes the active patch only after the MD5 check passes.
        SharedPreferenceUtil.updateDynamicPatchName(this, notifyInfo.mFileName);
    }

    private void startDownloadPlugin(Intent intent) {
        try {
            DownloadRequest downloadRequest = (DownloadRequest) intent
                    .getSerializableExtra(DATA_REQUEST_INFO);
            apkId = intent.getStringExtra(DATA_APK_ID);
            // Only one download at a time: a request that arrives while polling runs is ignored,
            // as is an invalid one.
            if (!mProgressQueryTask.isRunningTask() && downloadRequest != null
                    && downloadRequest.isValidRequest()) {
                DownloadManager.Request request = buildDownloadRequest(downloadRequest);
                mDownloadPluginId = mDownloadManager.enqueue(request);
                // start query progress part.
                mProgressQueryTask.startQuery();
                mSourceFileMd5 = downloadRequest.fileMd5;
            }
        } catch (Exception e) {
            DownloadInfo notifyInfo = new DownloadInfo(apkId);
            notifyInfo.mStatus = DownloadManager.STATUS_FAILED;
            notifyDownloadInfo(notifyInfo);
        }
    }

    private DownloadManager.Request buildDownloadRequest(DownloadRequest downloadRequest) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadRequest.url));
        // The destination is set only when the request names a file path.
        if (downloadRequest.filePath != null) {
            request.setDestinationUri(Uri.fromFile(new File(downloadRequest.filePath)));
        }
        // The system notification is hidden; progress is shown through ProgressNotification.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        return request;
    }

    /**
     * Returns true only when both hashes are non-empty and equal after trimming, ignoring case.
     */
    private boolean checkMd5(String serverFileMd5, String localFileMd5) {
        if (!TextUtils.isEmpty(serverFileMd5) && !TextUtils.isEmpty(localFileMd5)) {
            if (serverFileMd5.trim().equalsIgnoreCase(localFileMd5.trim())) {
                return true;
            }
        }
        return false;
    }
}
