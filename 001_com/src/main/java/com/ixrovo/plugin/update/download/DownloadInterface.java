package com.ixrovo.plugin.update.download;

/**
 * 下载任务执行完毕回调接口
 */
public interface DownloadInterface {
    int Status_Add = 1;
    int Status_Download_Finish = 2;

    // 任务映射存储使用的键
    public static String DownloadStatus = "DownloadStastus";
    public static String DownloadDownloadId = "Did";
    public static String DownloadPluginId = "DPluginId";

    /**
     * 下載狀態回調接口
     *
     * @param taskIds         下载完毕的任务
     * @param remainTaskCount 剩余任务数
     * @param isDownload      下载状态
     */
    void downloadStatus(TaskIds taskIds, int remainTaskCount, int isDownload);
}
