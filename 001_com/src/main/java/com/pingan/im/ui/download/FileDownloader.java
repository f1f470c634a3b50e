/*
 * Queues each download as a DownloadTask on a lazily created singleton's fixed pool of ten
 * threads, so at most ten transfers run at once. Each task is built on the calling thread.
 */
package com.pingan.im.ui.download;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class FileDownloader {
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(10);

    private static FileDownloader instance;

    public static FileDownloader getInstance() {
        instance = null == instance ? new FileDownloader() : instance;
        return instance;
    }

    public void download(String url, String savePath, String fileName, IOnDownloadLisenter lisenter) {
        executor.submit(new DownloadTask(url, savePath, fileName, lisenter));
    }
}
