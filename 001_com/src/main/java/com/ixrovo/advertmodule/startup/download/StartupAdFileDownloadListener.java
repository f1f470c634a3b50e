/*
 * Carries a download result from the download thread to an IAdThread. dispatch posts a runnable
 * that calls onDownloaded with the same url and file, so subclasses run on the runner's thread. A
 * null file is how StartupAdFileDownload reports a failed download.
 */
package com.ixrovo.advertmodule.startup.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.startup.IAdThread;

import java.io.File;

/**
 * 文件下载结果监听器. 注意：所有回应的 runnable 执行都是在控制线程中执行的
 */
public abstract class StartupAdFileDownloadListener {
    @NonNull
    private IAdThread runner;

    public StartupAdFileDownloadListener(@NonNull IAdThread runner) {
        this.runner = runner;
    }

    public void dispatch(final String fileUrl, final @Nullable File file) {
        runner.post(new Runnable() {
            @Override
            public void run() {
                onDownloaded(fileUrl, file);
            }
        });
    }

    /**
     * 文件下载完成
     *
     * @param fileUrl 文件 url
     * @param file    已经下载的文件
     */
    public abstract void onDownloaded(String fileUrl, @Nullable File file);
}
