/*
 * Downloads one ad file into a cache directory, either blocking or on a new thread. downloadFile
 * checks the target name, has the image service write to a ".tmp" file, then renames that to the
 * final name. This way the final name appears only after the service has returned a file.
 * downloadFileAsync runs downloadFile on its own thread and hands the result, null on any failure,
 * to the listener's dispatch.
 */
package com.ixrovo.advertmodule.startup.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ixrovo.advertmodule.startup.utils.StartupAdLogUtil;
import com.ixrovo.healthmodulebridge.ServiceManager;
import com.ixrovo.support.logger.PajkLogger;

import java.io.File;
import java.io.IOException;

public class StartupAdFileDownload {
    private static final String TAG = "adlog";

    /**
     * 同步下载文件
     * @param fileUrl url
     * @return files
     */
    @Nullable
    public static File downloadFile(String fileUrl, File cacheFileDir, String filename) {
        if (cacheFileDir == null) {
            StartupAdLogUtil.logAdWarning(TAG, "文件 [下载] cacheFileDir is null error:" + fileUrl);
            return null;
        }
        // The null check comes first because the later checks build paths from filename. Both the
        // final name and its ".tmp" form must resolve inside the directory.
        if (filename == null
                || !isInsideDir(cacheFileDir, new File(cacheFileDir.getPath(), filename))
                || !isInsideDir(cacheFileDir, new File(cacheFileDir.getPath(), filename + ".tmp"))) {
            StartupAdLogUtil.logAdWarning(TAG, "文件 [下载] filename error:" + fileUrl);
            return null;
        }
        PajkLogger.debug(TAG, "StartupAdFileDownload url: " + fileUrl);
        File downloadFile = ServiceManager.get().getImageService().downloadBitmapFromWeb(fileUrl,
                cacheFileDir.getPath(), filename + ".tmp", false);

        if (downloadFile == null) {
            StartupAdLogUtil.logAdWarning(TAG, "文件 [下载] error:" + fileUrl);
            return null;
        }

        File cacheFile = new File(cacheFileDir.getPath(), filename);
        // renameTo reports failure by returning false rather than throwing; the .tmp file is then
        // left in place and null is returned.
        if (downloadFile.renameTo(cacheFile)) {
            return cacheFile;
        }

        StartupAdLogUtil.logAdWarning(TAG, "文件 [下载] rename error:" + fileUrl);
        return null;
    }

    /**
     * Same canonical-prefix test as in StartupAdDirManager: a path is inside only if it starts
     * with the directory path plus a separator, and an IOException counts as outside.
     */
    private static boolean isInsideDir(@NonNull File dir, @NonNull File file) {
        try {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            return filePath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 异步下载文件
     * @param fileUrl url
     * @param listener 回调
     */
    public static void downloadFileAsync(final String fileUrl, final File cacheFileDir, final String filename,
                                         @NonNull final StartupAdFileDownloadListener listener) {
        // Each call starts a fresh thread, with no pooling or limit on concurrent downloads. The
        // listener is called from this thread, and its dispatch moves the callback to the runner's
        // thread.
        Thread thread = new Thread("handler_startup_ads_file_download_thread") {
            @Override
            public void run() {
                StartupAdLogUtil.logAdMessage(TAG, "文件 [下载] ----> start " + fileUrl);
                File file = downloadFile(fileUrl, cacheFileDir, filename);
                StartupAdLogUtil.logAdMessage(TAG, "文件 [下载] ----> end " + fileUrl);
                listener.dispatch(fileUrl, file);
            }
        };
        thread.start();
    }
}
