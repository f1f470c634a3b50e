/*
 * Static helpers for the plugin download flow. They check whether a destination file exists and
 * search PajkDownloadManager for an active download of a URL. They also keep two SharedPreferences
 * records per task: "pluginTask-" plus the plugin id holds status and download id, and
 * "pluginTask-" plus the download id holds status and plugin id. For plugin "p1" downloaded as id
 * 42, these are "pluginTask-p1" and "pluginTask-42".
 */
package com.ixrovo.plugin.update.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixrovo.download.PajkDownloadManager;
import com.ixrovo.plugin.NotProInfo;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;

public class DownloadManagerTaskTools {

    /**
     * 校验目标目录中写入文件是否已经下载完毕。
     *
     * @param filePath 写入目标目录。
     * @return 校验是否存在。
     */
    static public boolean checkDestFileExist(String filePath) {
        // Null or empty paths count as absent, and so do paths that name a directory.
        if (TextUtils.isEmpty(filePath)) {
            PajkLogger.log("filePath is Empty");
            return false;
        }
        boolean existState = false;
        File targetFile = new File(filePath);
        if (targetFile.exists() && targetFile.isFile()) {
            existState = true;
        }
        return existState;
    }

    /**
     * 校验目标url资源是不是已经在下载管理器中
     *
     * @param downloadManager downloader实例。
     * @param url             目标资源的url
     * @return 校验是否已经存在。
     */
    static public boolean checkDownloadManagerTasks(PajkDownloadManager downloadManager, String url) {
        boolean addTaskFlag = false;
        // The query is built with no id set, and every row it returns is checked.
        PajkDownloadManager.Query query = new PajkDownloadManager.Query();
        Cursor cur = downloadManager.query(query);
        if (cur.moveToFirst()) {
            do {
                String uriStr = cur.getString(cur.getColumnIndex("uri"));
                int status = cur.getInt(cur.getColumnIndex("status"));
                int id = cur.getInt(cur.getColumnIndex("_id"));
                NotProInfo.log(uriStr + "\nstatus:" + status + "\ntaskId:" + id);
                // URLs must match exactly as strings. A matching row that succeeded or failed does
                // not count, so only pending, running or paused downloads block a new task.
                if (!TextUtils.isEmpty(uriStr) && uriStr.equals(url)) {
                    // 下载中、暂停、等待
                    if (status == 2 ||
                            status == 4 ||
                            status == 1) {
                        addTaskFlag = true;
                        break;
                    }
                }
            } while (cur.moveToNext());
            // break leaves the loop but not this block, so the cursor is closed whether or not a
            // match was found.
            cur.close();
        }
        return addTaskFlag;
    }

    /**
     * 建立pluginId到DownLoadId的映射
     *
     * @param context    上下文初始化
     * @param pluginId   插件ID
     * @param DLstatus   下载状态映射表
     * @param downLoadId 下载时生成的ID
     */
    static public void bindPluginIdtoDownloadId(Context context, String pluginId, int DLstatus, long downLoadId) {
        try {
            // commit writes synchronously, and any exception is only printed, so the caller is not
            // told about a failed write.
            SharedPreferences sharedPre = context.getSharedPreferences("pluginTask-" + pluginId, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPre.edit();
            editor.putInt(DownloadInterface.DownloadStatus, DLstatus);
            editor.putLong(DownloadInterface.DownloadDownloadId, downLoadId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立DownloadId到pluginId的映射
     *
     * @param context    上下文初始化
     * @param downLoadId 下载时生成的ID
     * @param DLstatus   下载状态映射表
     * @param pluginId   插件ID
     */
    static public void bindDownloadIdtoPluginId(Context context, long downLoadId, int DLstatus, String pluginId) {
        try {
            // Uses the same layout keyed by download id, so the id in the completion broadcast
            // leads back to the plugin.
            SharedPreferences sharedPre = context.getSharedPreferences("pluginTask-" + downLoadId, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPre.edit();
            editor.putInt(DownloadInterface.DownloadStatus, DLstatus);
            editor.putString(DownloadInterface.DownloadPluginId, pluginId);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过downloadId获取pluginId
     *
     * @param context    上下文初始化
     * @param downloadId 下载ID
     * @return 插件ID
     */
    static public String getPluginIDByDownloadId(Context context, long downloadId) {
        // Returns an empty string when no record exists for this download id.
        return context.getSharedPreferences("pluginTask-" + downloadId, Context.MODE_PRIVATE).getString(DownloadInterface.DownloadPluginId, "");
    }

    /**
     * 通过pluginId获取downloadId
     *
     * @param context  上下文初始化
     * @param pluginId 插件ID
     * @return 下载ID，不存在时返回0
     */
    static public long getDownloadIdByPluginId(Context context, String pluginId) {
        return context.getSharedPreferences("pluginTask-" + pluginId, Context.MODE_PRIVATE).getLong(DownloadInterface.DownloadDownloadId, 0L);
    }
}
