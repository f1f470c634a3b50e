/*
 * Tracks plugin file downloads run by PajkDownloadManager and tells each task's DownloadInterface
 * when its download ends. addDownloadTask rejects null, already tracked or already active tasks.
 * For the rest it enqueues the request, records the pluginId and download id pairing in
 * SharedPreferences through DownloadManagerTaskTools, stores the task in a map keyed by pluginId
 * and registers a completion receiver. The receiver looks up the download's status. On success,
 * failure or an unknown status it notifies and removes the matching task, and it unregisters once
 * no tasks remain. The downloadManager field is set only in addDownloadTask, so a task must be
 * added before any completion can be queried.
 */
package com.ixrovo.plugin.update.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;

import com.ixrovo.androidtools.FileUtil;
import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.plugin.NotProInfo;
import com.ixrovo.plugin.eventdata.PluginEventData;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DLPluginDownloadManager {

    public static final String TAG = "DLPluginDownloadManager";
    private PajkDownloadManager downloadManager;
    /**
     * 单例对象
     */
    private static DLPluginDownloadManager dlPluginDownloadManager;

    /**
     * Tasks waiting for completion, keyed by pluginId. An entry is added only after a successful
     * enqueue and is removed when its download reaches a final state.
     */
    private HashMap<String, TaskIds> taskIdsHashMap = new HashMap<String, TaskIds>();
    /**
     * Keeps the receiver registered at most once; it is reset only when the receiver is
     * unregistered with the map empty.
     */
    private boolean alreadyRegister = false;

    /**
     * Returns the live map, so changes made by callers affect which tasks get notified.
     */
    public HashMap<String, TaskIds> getDownloadTask() {
        return taskIdsHashMap;
    }

    /**
     * @return 获取单例对象
     */
    public static synchronized DLPluginDownloadManager getInstance() {
        if (dlPluginDownloadManager == null) {
            synchronized (DLPluginDownloadManager.class) {
                dlPluginDownloadManager = new DLPluginDownloadManager();
            }
        }
        return dlPluginDownloadManager;
    }

    /**
     * 添加下载任务
     */
    public int addDownloadTask(Context context, TaskIds taskIds, RequestBuilder requestBuilder, DownloadInterface downloadInterface) {
        // Stays 0 until enqueue succeeds. The catch block passes it to notifyDownloadStatus, where
        // it only matches a task stored with that same id.
        long requestId = 0L;
        try {
            if (taskIds == null) {
                NotProInfo.log("task is empty");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("info", "task is empty");
                PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_addDownloadTask_1", map);
                return TaskIds.TASK_STATUS_TASK_ILLEAGAL;
            }
            // A pluginId already in the map means its earlier download has not reached a final
            // state, so a second task for the same plugin is refused.
            if (taskIdsHashMap.containsKey(taskIds.pluginInfo.pluginId)) {
                NotProInfo.log("the task already in task list");
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("info", "the task already in task list");
                PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_addDownloadTask_2", map);
                return TaskIds.TASK_STATUS_TASK_EXIST;
            }
            downloadManager = PajkDownloadManager.getInstance(context);
            // The download manager is searched only when the destination file already exists. In
            // that case the task counts as a duplicate if the same URL is pending, running or
            // paused there.
            if (DownloadManagerTaskTools.checkDestFileExist(requestBuilder.filePath + requestBuilder.fileName)) {
                if (DownloadManagerTaskTools.checkDownloadManagerTasks(downloadManager, requestBuilder.url)) {
                    NotProInfo.log("the task alread in downloadmanager db");
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("info", "the task alread in downloadmanager db");
                    PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_addDownloadTask_3", map);
                    return TaskIds.TASK_STATUS_TASK_EXIST;
                }
            }
            PajkDownloadManager.Request request = new PajkDownloadManager.Request(Uri.parse(requestBuilder.url));
            // The path is built by plain concatenation, so filePath needs a trailing separator:
            // "/plugins/" with "a.apk" gives "/plugins/a.apk". Any old file at that path is
            // deleted so the new download can write to that name.
            File file = new File(requestBuilder.filePath + taskIds.fileName);
            if (file.exists()) {
                file.delete();
            }
            FileUtil.makeDirs(file.getParent());
            request.setDestinationUri(Uri.fromFile(file));
            requestId = downloadManager.enqueue(request);

            // Both directions are written, so the plugin can be found from the download id in the
            // broadcast, and the download id can be found from the plugin.
            DownloadManagerTaskTools.bindDownloadIdtoPluginId(context, requestId, DownloadInterface.Status_Add, taskIds.pluginInfo.pluginId);
            DownloadManagerTaskTools.bindPluginIdtoDownloadId(context, taskIds.pluginInfo.pluginId, DownloadInterface.Status_Add, requestId);

            taskIds.downloadUrl = requestBuilder.url;
            taskIds.downloadId = requestId;
            taskIds.downloadInterface = downloadInterface;
            // The task is stored only after its fields are filled, because notifyDownloadStatus
            // matches on downloadId and calls downloadInterface.
            taskIdsHashMap.put(taskIds.pluginInfo.pluginId, taskIds);
            NotProInfo.log(String.format("addDownloadTask -- requestId: %d， pluginId:%s", requestId, taskIds.pluginInfo.pluginId));
            // 只有在添加成功后才开启广播下载。
            registerDownloadBroadcast(context);
            return TaskIds.TASK_STATUS_ADD_SUCCESS;
        } catch (Exception e) {
            String stackInfo = e.getMessage();
            NotProInfo.log(stackInfo);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("info", stackInfo);
            PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_addDownloadTask_4", map);
            notifyDownloadStatus(context, requestId, false);
            return TaskIds.TASK_STATUS_TASK_UNKNOWN_ERROR;
        }
    }

    /**
     * 注册监听下载完成广播
     */
    private void registerDownloadBroadcast(Context context) {
        // Registered on the application context; repeated calls while the receiver is registered
        // do nothing.
        if (!alreadyRegister) {
            context.getApplicationContext().registerReceiver(completeReceiver, new IntentFilter("pajk.intent.action.DOWNLOAD_COMPLETE"));
            alreadyRegister = true;
        }
    }

    /**
     * 注销下载完成广播。
     */
    private void unRegisterDownloadBroadcast(Context context) {
        try {
            // Unregisters only when no tasks remain, so downloads still in the map keep receiving
            // completion broadcasts. Failures are logged and reported, not thrown.
            if (alreadyRegister && taskIdsHashMap.isEmpty()) {
                context.unregisterReceiver(completeReceiver);
                alreadyRegister = false;
            }
        } catch (Exception e) {
            String stackInfo = "unRegisterDownloadBroadcast error, " + e.getMessage();
            NotProInfo.log(stackInfo);
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("info", stackInfo);
            PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_unRegisterDownloadBroadcast", map);
        }
    }

    private final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is used when the broadcast carries no download id.
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            queryDownloadStatus(context, downloadId);
        }
    };

    /**
     * 根据downloadId查询下载状态
     */
    private void queryDownloadStatus(Context context, long downloadId) {

        // Queries by the single download id. An empty cursor means the manager has no such
        // download, and nothing is notified.
        PajkDownloadManager.Query query = new PajkDownloadManager.Query();
        query.setId(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int index = c.getColumnIndex("status");
            // Codes 1, 2 and 4 are running states and only log. Codes 8 and 16 are final states,
            // and any other value is treated as a failure. Every final case notifies the task and
            // then tries to unregister.
            switch (c.getInt(index)) {
                case 4: { // 暂停
                    NotProInfo.log("STATUS_PAUSED");
                    NotProInfo.log("STATUS_PENDING");
                    NotProInfo.log("STATUS_RUNNING");
                    break;
                }
                case 1: { // 等待
                    NotProInfo.log("STATUS_PENDING");
                    NotProInfo.log("STATUS_RUNNING");
                    break;
                }
                case 2: { // 下载中
                    NotProInfo.log("STATUS_RUNNING");
                    break;
                }
                case 8: { // 成功
                    NotProInfo.log("addDownloadTask -- requestId: STATUS_SUCCESSFUL--" + downloadId);
                    notifyDownloadStatus(context, downloadId, true);
                    unRegisterDownloadBroadcast(context);
                    break;
                }
                case 16: { // 失败
                    NotProInfo.log("STATUS_FAILED");
                    notifyDownloadStatus(context, downloadId, false);
                    unRegisterDownloadBroadcast(context);
                    break;
                }
                default: {
                    NotProInfo.log("unknown error");
                    notifyDownloadStatus(context, downloadId, false);
                    unRegisterDownloadBroadcast(context);
                    break;
                }
            }
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 根据downloadId通知监听此id是否已经下载完毕
     */
    private void notifyDownloadStatus(Context context, long downloadId, boolean status) {
        // 通知一个任务已经下载完毕
        if (taskIdsHashMap == null) {
            NotProInfo.log("taskIdsHashMap is null");
            // 上报事件，方便查错
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("info", "taskIdsHashMap is null");
            PluginEventData.report(context.getApplicationContext(), "Pajk_1_Develop_Plugin_notifyDownloadStatus-1", map);
            return;
        }
        // A linear scan for the task whose downloadId matches; only the first match is handled.
        for (Map.Entry<String, TaskIds> currentTask : taskIdsHashMap.entrySet()) {
            TaskIds currentTaskIds = currentTask.getValue();
            if (currentTaskIds == null) {
                continue;
            }
            if (currentTaskIds.downloadId == downloadId) {
                NotProInfo.log(String.format("currentDownloadId : %d, pluginId :%s has finished. status:%b", currentTaskIds.downloadId, currentTaskIds.pluginInfo.pluginId, status));
                if (currentTaskIds.downloadInterface != null) {
                    // The pluginId is read back from the download id record, and both records are
                    // rewritten with Status_Download_Finish before the listener runs.
                    String pluginId = DownloadManagerTaskTools.getPluginIDByDownloadId(context, downloadId);
                    DownloadManagerTaskTools.bindDownloadIdtoPluginId(context, downloadId, DownloadInterface.Status_Download_Finish, pluginId);
                    DownloadManagerTaskTools.bindPluginIdtoDownloadId(context, pluginId, DownloadInterface.Status_Download_Finish, downloadId);
                    // The remaining count is taken before removal and leaves this task out: with
                    // three tasks tracked it reports 2. The listener gets Status_Download_Finish
                    // whether the download succeeded or failed; the boolean only appears in the
                    // log.
                    currentTaskIds.downloadInterface.downloadStatus(currentTaskIds, taskIdsHashMap.size() - 1, DownloadInterface.Status_Download_Finish);
                    // Cleared so the task no longer holds the listener after its single
                    // notification.
                    currentTaskIds.downloadInterface = null;
                }
                // Breaking right after the removal ends the loop before the map's iterator is used
                // again. Using the iterator after the change would throw
                // ConcurrentModificationException.
                taskIdsHashMap.remove(currentTask.getKey());
                break;
            }
        }
    }

    /**
     * 下载请求构建器
     */
    static public class RequestBuilder {

        /**
         * Package-private fields that addDownloadTask reads directly. url serves both as the
         * download source and as the key for the duplicate search.
         */
        String url;
        String filePath;
        String fileName;

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public RequestBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        @Override
        public String toString() {
            StringBuilder request = new StringBuilder();
            request.append("[ url=").append(url)
                    .append(" ,filePath=").append(filePath)
                    .append(" ,fileName=").append(fileName)
                    .append(" ]");
            return request.toString();
        }
    }
}
