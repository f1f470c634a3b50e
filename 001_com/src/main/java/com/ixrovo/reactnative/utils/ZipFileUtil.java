/*
 * Extracts a zip archive into a directory on a background thread and reports the outcome through a
 * callback. unzipAsync wraps the arguments in an UnZipTask and hands it to a shared cached thread
 * pool. The task's run calls unzip and turns any exception into a failure callback. The callback
 * gets state 0 once every entry is written and state 1 on an exception; the progress argument is 0
 * in both calls.
 */
package com.ixrovo.reactnative.utils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipFileUtil {
    /**
     * Shared by every unzipAsync call; a cached pool reuses idle threads and creates new ones as
     * needed, so several extractions can run at once.
     */
    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();

    private static class UnZipTask implements Runnable {

        private File zipFile;
        private String targetDir;
        private UnZipProgress progress;

        UnZipTask(File zipFile, String targetDir, UnZipProgress progress) {
            this.zipFile = zipFile;
            this.targetDir = targetDir;
            this.progress = progress;
        }

        /**
         * 解压文件
         *
         * @param zipFile   待解压的zip文件
         * @param targetDir 解压到的目标文件夹
         */
        public void unzip(File zipFile, String targetDir) throws ZipException, IOException {
            int BUFFER = 1024; //这里缓冲区我们使用1KB，
            String strEntry; //保存每个zip的条目名称

            File dstFile = new File(targetDir);
            if (!dstFile.exists()) {
                dstFile.mkdirs();
            }
            // The trailing separator makes the prefix test below match whole directory names: with
            // target /data/out, an entry resolving to /data/out2/a would otherwise pass as
            // starting with /data/out.
            String dstCanonicalPath = dstFile.getCanonicalPath();
            if (!dstCanonicalPath.endsWith(File.separator)) {
                dstCanonicalPath += File.separator;
            }

            OutputStream dest; //输出流
            ZipFile zfile = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> zList = zfile.entries();
            ZipEntry ze;
            byte data[] = new byte[BUFFER];
            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                // Directory entries can be skipped because parent folders are created on demand
                // for each file entry below.
                if (ze.isDirectory()) {
                    // 跳过目录条目
                    continue;
                }
                strEntry = targetDir + File.separator + ze.getName();
                strEntry = new String(strEntry.getBytes(), "utf-8");

                File entryFile = new File(strEntry);
                // With target /data/out, an entry named ../x.txt resolves to /data/x.txt and fails
                // this test, and the IOException ends the whole extraction, which run reports as
                // state 1; files written for earlier entries stay on disk.
                if (!entryFile.getCanonicalPath().startsWith(dstCanonicalPath)) {
                    zfile.close();
                    throw new IOException("Zip entry is outside of the target dir: " + ze.getName());
                }
                InputStream is = zfile.getInputStream(ze);
                if (!entryFile.exists()) {
                    File entryParentFile = entryFile.getParentFile();
                    if (!entryParentFile.exists()) {
                        entryParentFile.mkdirs();
                    }
                    entryFile.createNewFile();
                }
                // FileOutputStream truncates an existing file, so a file already at this path is
                // overwritten.
                dest = new FileOutputStream(entryFile);
                int count;
                while ((count = is.read(data)) > 0) {
                    dest.write(data, 0, count);
                }
                is.close();
                dest.close();
            }
            zfile.close();
            if (progress != null) {
                progress.onProgress(0, 0);
            }
        }

        @Override
        public void run() {
            try {
                unzip(zipFile, targetDir);
            } catch (Exception e) {
                if (progress != null) {
                    progress.onProgress(1, 0);
                }
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 压缩文件进度回调
     */
    public interface UnZipProgress {
        /**
         * 进度方法
         *
         * @param state    解压情况 0:成功 1:失败
         * @param progress 进度条 参数未使用
         */
        void onProgress(int state, int progress);
    }

    /**
     * 异步解压资源包
     *
     * @param zipFile   zip文件
     * @param targetDir 解压目录
     * @param progress  进度
     */
    public static void unzipAsync(File zipFile, String targetDir, UnZipProgress progress) {
        // Returns at once; the result arrives through progress on a pool thread, not on the
        // caller's thread.
        cachedThreadPool.execute(new UnZipTask(zipFile, targetDir, progress));
    }
}
