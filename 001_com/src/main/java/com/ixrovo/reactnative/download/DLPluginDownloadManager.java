/*
 * Queues file downloads through PajkDownloadManager and, when a completion broadcast arrives,
 * reports the result once to every callback waiting on that URL. addDownloadTask enqueues a
 * request, records the download id against its URL and plugin id, attaches the caller's callback
 * under the URL, and registers one broadcast receiver. The receiver looks up the task's status,
 * and a final status runs finishDownloadTask. That method hands each callback the plugin id, the
 * number of tasks still open and the outcome, then drops the id from both id-keyed maps. The
 * receiver is unregistered once no URL has callbacks left, and one shared instance holds all of
 * this state.
 */
package com.ixrovo.reactnative.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.reactnative.utils.FileUtil;
import com.ixrovo.reactnative.utils.ReactUtils;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * download manager
 */
public class DLPluginDownloadManager {

    /**
     * The constant log tag.
     */
    public static final String logTag = "DLPluginDownloadManager";

    /**
     * Lazily created shared instance; every public caller goes through getInstance.
     */
    private static DLPluginDownloadManager instance;

    /**
     * Set on each addDownloadTask and reused by checkDownloadStatus, so a status check relies on a
     * task having been added first.
     */
    private PajkDownloadManager downloadManager;
    /**
     * Download id to source URL; an entry lives from enqueue until finishDownloadTask, so its size
     * is the count of open tasks.
     */
    private HashMap<Long, String> downloadUrls = new HashMap<Long, String>();
    /**
     * Download id to plugin id, kept in step with downloadUrls and removed at the same point.
     */
    private HashMap<Long, String> downloadPluginIds = new HashMap<Long, String>();
    /**
     * URL to the callbacks waiting on it; a URL key here marks that URL as already queued.
     */
    private HashMap<String, List<DownloadInterface>> downloadCallbacks = new HashMap<String, List<DownloadInterface>>();
    /**
     * Guards against registering the receiver twice; reset only when it is unregistered.
     */
    private boolean receiverRegistered = false;

    /**
     * get instance of DLPluginDownloadManager
     *
     * @return the instance
     */
    public synchronized static DLPluginDownloadManager getInstance() {
        // The synchronized method makes concurrent first calls produce a single instance.
        if (instance == null) {
            instance = new DLPluginDownloadManager();
        }
        return instance;
    }

    /**
     * Fires for each completion broadcast; an id missing from the extras becomes -1, which matches
     * no query row, so nothing is reported.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long downLoadId = intent.getLongExtra("extra_download_id", -1);
            checkDownloadStatus(context, downLoadId);
        }
    };

    /**
     * The 添加 download  Callback to the list
     *
     * @param context  the context
     * @param builder  the builder
     * @param callback the callback  要执行方法的回调
     * @return result ：1：the task already in task list;2:put the task into download list;-1:invalid argument;-2:download manager unavailable or exception
     */
    public int addDownloadTask(Context context, RequestBuilder builder, DownloadInterface callback) {
        // Stays 0 until enqueue succeeds, so the catch block's finishDownloadTask is a no-op for
        // failures before enqueue unless id 0 is mapped.
        long downloadId = 0;
        if (builder == null) {
            return -1;
        }

        try {
            // An empty URL skips the whole block and ends at the final return of -1.
            if (!TextUtils.isEmpty(builder.url)) {
                // A URL already queued returns 1 at once; the new callback is not attached to the
                // running task.
                if (downloadCallbacks.containsKey(builder.url)) {
                    PajkLogger.error(logTag, "the task already in task list");
                    return 1;
                }

                // The destination path is saveDir plus fileName joined directly, so saveDir must
                // end with a path separator.
                PajkDownloadManager.Request request = new PajkDownloadManager.Request(Uri
                        .parse(builder.url));

                // 如果文件已存在进行删除
                File oldFile = new File(builder.saveDir + builder.fileName);
                // Any earlier file at the target path is removed before the download writes there.
                if (oldFile.exists()) {
                    oldFile.delete();
                }

                // Creates the parent folder so the download manager can write the file.
                FileUtil.createDirectory(oldFile.getParent());
                request
                        .setDestinationUri(Uri.fromFile(new File(builder.saveDir
                                + builder.fileName)));

                // A null manager reports an analytics event and returns -2 with nothing recorded,
                // so no callback will ever fire for this call.
                downloadManager = PajkDownloadManager.getInstance(context);
                if (downloadManager == null) {
                    //埋点
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("reason", "downloadmanager is null");
                    ServiceManager.get().getAnalysisService()
                            .onEventMap(context, "pajk_rn_download_err", null, values);
                    ReactUtils.logError("DLPluginDownload addDownloadTask downloadManager = null downloadId=" + downloadId + " ,pluginId-" + builder.pluginId);
                    return -2;
                }
                downloadId = downloadManager.enqueue(request);

                // Both maps and the callback list are filled only after enqueue returns an id, so
                // all three stay consistent.
                downloadUrls.put(downloadId, builder.url);
                downloadPluginIds.put(downloadId, builder.pluginId);
                addDownloadCallback(builder.url, callback);
                // Registered after the task is recorded, so the first broadcast for this id finds
                // its URL and callbacks.
                registerDownloadReceiver(context);
                return 2;
            }
        } catch (Exception e) {
            // Fails any task already recorded under this id so its callbacks still hear the
            // outcome.
            finishDownloadTask(downloadId, false);
            ReactUtils.logError("DLPluginDownload addDownloadTask exception downloadId=" + downloadId + " ,pluginId-" + builder.pluginId + " ,e=" + e.toString());
            return -2;
        }

        // Reached only when the builder's URL is empty.
        return -1;
    }


    /**
     * Uses the application context so the registration is not tied to the caller's lifetime.
     */
    private void registerDownloadReceiver(Context context) {
        if (!receiverRegistered) {
            context.getApplicationContext().registerReceiver(downloadReceiver,
                    new IntentFilter("pajk.intent.action.DOWNLOAD_COMPLETE"));
            receiverRegistered = true;
        }
    }

    /**
     * Unregisters only when no URL still waits on callbacks; failures are logged and swallowed.
     */
    private void unregisterDownloadReceiver(Context context) {
        try {
            if (receiverRegistered && downloadCallbacks.isEmpty()) {
                context.unregisterReceiver(downloadReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            ReactUtils.logError("DLPluginDownload unRegisterDownloadBroadcast exception:" + e.toString());
        }
    }

    /**
     * 检查文件下载状态进行回调
     *
     * @param context    the context
     * @param downloadId the download id
     */
    private void checkDownloadStatus(Context context, long downloadId) {
        // Queries the single task named by the broadcast; an id with no row leaves the cursor
        // empty and nothing happens.
        PajkDownloadManager.Query query = new PajkDownloadManager.Query();
        query.setIds(downloadId);
        // Relies on downloadManager set by an earlier addDownloadTask.
        Cursor cursor = downloadManager.query(query);
        try {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("status");
                int status = cursor.getInt(columnIndex);
                switch (status) {
                    // Status 4, 1 and 2 only log, so the task stays open and its callbacks wait
                    // for a later broadcast.
                    case 4: // paused, falls through
                        PajkLogger.info(logTag, "STATUS_PAUSED");
                    case 1: // pending, falls through
                        PajkLogger.info(logTag, "STATUS_PENDING");
                    case 2: // running
                        PajkLogger.info(logTag, "STATUS_RUNNING");
                        break;

                    // A successful download reports true, then unregisters the receiver if no task
                    // remains.
                    case 8: // successful
                        PajkLogger.info(logTag, "STATUS_SUCCESSFUL");
                        finishDownloadTask(downloadId, true);
                        unregisterDownloadReceiver(context);
                        break;

                    case 16: // failed
                        PajkLogger.error(logTag, "STATUS_FAILED");
                        finishDownloadTask(downloadId, false);
                        unregisterDownloadReceiver(context);
                        break;

                    // Any status other than the handled five is treated as a failure.
                    default:
                        PajkLogger.error(logTag, "unknown error");
                        finishDownloadTask(downloadId, false);
                        unregisterDownloadReceiver(context);
                        break;
                }
            }
        } finally {
            // The cursor is closed even if a callback throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 添加下载callback到列表
     *
     * @param url      文件下载地址
     * @param callback the callback
     */
    private void addDownloadCallback(String url, DownloadInterface callback) {
        // Callbacks for one URL accumulate in a single list that is created on first use.
        List<DownloadInterface> list = downloadCallbacks.get(url);
        if (list == null) {
            list = new ArrayList<DownloadInterface>();
        }

        list.add(callback);
        downloadCallbacks.put(url, list);
    }

    /**
     * 结束下载任务
     *
     * @param id        the id
     * @param isSuccess the is success
     */
    private void finishDownloadTask(long id, boolean isSuccess) {
        // Ids never recorded, or already finished, return here, so each task reports at most once.
        if (!downloadUrls.containsKey(id)) return;

        String url = downloadUrls.get(id);
        if (url != null) {
            List<DownloadInterface> list =
                    downloadCallbacks.get(url);

            if (list != null) {
                // The URL's list is removed before the callbacks run, so that URL can be queued
                // again and the receiver can be unregistered.
                downloadCallbacks.remove(url);

                for (int i = 0; i < list.size(); i++) {
                    DownloadInterface item = list.get(i);
                    // remainCount is downloadUrls.size() - 1 because this id is still in the map;
                    // with 3 open tasks, finishing one reports 2.
                    item.onDownloadFinished(downloadPluginIds.get(id), downloadUrls.size() - 1, url, isSuccess);
                }

                list.clear();
            } else {
                PajkLogger.error(logTag, "list is null");
            }
        } else {
            PajkLogger.error(logTag, "url is null");
        }

        // Removal happens even when the URL or list is missing, so the count of open tasks always
        // shrinks.
        downloadUrls.remove(id);
        downloadPluginIds.remove(id);
    }

    /**
     * 通过pluginId获取对应的下载id
     *
     * @param pluginId the plugin id
     * @return the download id, or -1 if not found
     */
    public Long getDownloadId(String pluginId) {
        // Returns -1 when no task is open.
        if (downloadPluginIds != null && downloadPluginIds.size() > 0) {
            Long downloadId = -1L;
            Set<Long> downIdSet = downloadPluginIds.keySet();
            // Linear scan that returns the first id whose plugin id equals the argument, in
            // HashMap order; -1 if none matches.
            for (Long tmpId : downIdSet) {
                if (downloadPluginIds.get(tmpId).equals(pluginId)) {
                    downloadId = tmpId;
                    break;
                }
            }
            return downloadId;
        }
        return -1L;
    }

    /**
     * Gets download count.
     *
     * @return the download count
     */
    public int getDownloadCount() {
        // Number of downloads enqueued and not yet finished.
        if (downloadUrls != null && downloadUrls.size() > 0) {
            return downloadUrls.size();
        }

        return 0;
    }

    /**
     * 通过builder方式构造DownloadRequest对象
     */
    public static class RequestBuilder {
        /**
         * Package-private fields read directly by addDownloadTask; none is checked for null there.
         */
        String url;
        String saveDir;
        String fileName;
        String pluginId;

        /**
         * Sets download url.
         *
         * @param url the url
         * @return request url builder
         */
        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * Sets download file save dir.
         *
         * @param saveDir the save dir
         * @return request url builder
         */
        public RequestBuilder setSaveDir(String saveDir) {
            this.saveDir = saveDir;
            return this;
        }

        /**
         * Sets download file name.
         *
         * @param fileName the file name
         * @return request url builder
         */
        public RequestBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * Sets plugin id.
         *
         * @param pluginId the pluginid
         * @return request url builder
         */
        public RequestBuilder setPluginId(String pluginId) {
            this.pluginId = pluginId;
            return this;
        }
    }

    /**
     * The interface Download interface.
     */
    public interface DownloadInterface {
        /**
         * remainCount is the number of other downloads still open when this one finished.
         */
        void onDownloadFinished(String pluginId, int remainCount, String url, boolean isSuccess);
    }
}
