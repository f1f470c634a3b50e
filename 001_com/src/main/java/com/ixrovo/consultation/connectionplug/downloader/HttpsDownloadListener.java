package com.ixrovo.consultation.connectionplug.downloader;

/**
 *
 * desc  下载 文件的监听
 */

public interface HttpsDownloadListener {

    /**
     * 下载完成回调
     */
    void onHttpsDownloadEnd();

    /**
     * 单个文件下载完成回调
     *
     * @param data 下载文件信息
     */
    void onItemDownloadEnd(HttpsDownloadData data);

    /**
     * 下载中回调
     *
     * @param progress 进度
     */
    void onHttpsDownloading(int progress);

    /**
     * Called with the item whose download failed.
     */
    void onHttpsDownloadFailed(HttpsDownloadData data);

    /**
     * Called with the item whose download was paused.
     */
    void onPaused(HttpsDownloadData data);

}
