/*
 * Describes one plugin download task, filled partly by the caller and partly by
 * DLPluginDownloadManager.addDownloadTask, along with the codes that method returns.
 */
package com.ixrovo.plugin.update.download;

import com.ixrovo.plugin.update.PluginInformation;

/**
 * 下载任务id模型
 */
public class TaskIds {
    // 任务状态描述, 非法的，已存在的，添加下载成功的。
    static public final int TASK_STATUS_TASK_ILLEAGAL = -1;
    static public final int TASK_STATUS_TASK_UNKNOWN_ERROR = -2;
    /**
     * Returned both for a plugin id that is already tracked and for a URL already active in the
     * download manager.
     */
    static public final int TASK_STATUS_TASK_EXIST = 1;
    static public final int TASK_STATUS_ADD_SUCCESS = 2;

    public TaskIds() {
    }

    /**
     * 下载的url
     */
    public String downloadUrl;
    /**
     * 系统的downloadId
     */
    public Long downloadId;
    /**
     * plugininfo
     */
    public PluginInformation pluginInfo;

    /*
    文件名
     */
    public String fileName;

    /**
     * downloadResult
     */
    public DownloadInterface downloadInterface;

    /**
     * 下载状态
     */
    public String status;

    /**
     * 文件路径
     */
    public String filePath;
}
