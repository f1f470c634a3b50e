/*
 * Downloads one URL to a file on a worker thread and reports the outcome through a Handler.
 * download validates url, savePath and fileName, creates the directory if needed, and skips the
 * transfer when a file matching the server's content length already exists. Otherwise it streams
 * the body into a "_dw" temporary file while reporting progress, then renames it to the final name
 * and posts the path. In sendMessage, what 0 leads to onFinish, and what -1 leads to onError only
 * for an ImageFileDownloadListener.
 */
package com.pingan.im.ui.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.ixrovo.bricksandroid.basicsupport.Config.MobileApiConfig;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.support.logger.PajkLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import okhttp3.Response;

public class DownloadTask implements Runnable {
    private static final String TAG = DownloadTask.class.getSimpleName();
    private String url;
    private String savePath;
    private String fileName;

    private IOnDownloadLisenter listener;

    public DownloadTask(String url, String savePath, String fileName, IOnDownloadLisenter listener) {
        this.url = url;
        this.savePath = savePath;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    public void run() {
        download();
    }

    /**
     * The Handler is created with the task, so it binds to the Looper of the thread that
     * constructs DownloadTask and delivers onFinish and onError there; that thread must have a
     * Looper. onFinish is called without a null check, so a listener is required.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    listener.onFinish((String) msg.obj);
                    break;

                case -1:
                    if (listener instanceof ImageFileDownloadListener) {
                        ((ImageFileDownloadListener) listener).onError((String) msg.obj);
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private void sendMessage(int what, String obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;

        handler.sendMessage(msg);
    }

    /**
     * 下载
     */
    private void download() {
        if (TextUtils.isEmpty(url)) {
            PajkLogger.warn(TAG, "文件下载地址不能为空!");
            // Validation failures use what -1, so only an ImageFileDownloadListener hears of them;
            // a plain listener gets no callback.
            this.sendMessage(-1, "文件下载地址不能为空!");
            return;
        }

        if (TextUtils.isEmpty(savePath)) {
            PajkLogger.warn(TAG, "文件保存路径不能为空!");
            this.sendMessage(-1, "文件保存路径不能为空!");
            return;
        }

        if (TextUtils.isEmpty(fileName)) {
            PajkLogger.warn(TAG, "文件保存名称不能为空!");
            this.sendMessage(-1, "文件保存名称不能为空!");
            return;
        }

        // savePath and fileName are later joined without a separator, so savePath must end with
        // one, as the FileConstants paths do.
        File file = new File(savePath);

        if (!file.exists()) {
            file.mkdirs();
        }

        if (file.exists() && !file.isDirectory()) {
            PajkLogger.warn(TAG, "指定路径为文件,不是文件夹!");
            this.sendMessage(-1, "指定路径为文件,不是文件夹!");
            return;
        }

        Response response = null;
        InputStream in = null;
        OutputStream out = null;
        File tempFile = null;
        File finalFile = null;

        try {
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("content-type", "image/jpeg");
            headers.put("Content-type", "application/x-java-serialized-object");

            String SESSION = MobileApiConfig.GetInstant().getUserToken();
            headers.put("Referer", SESSION);

            String domain = url;
            this.url = domain;

            response = SyncApiRequest.getResponse(this.url, headers);

            if (null == response) {
                // A missing response is reported as a finish with an empty path.
                sendMessage(0, "");
                return;
            }

            // 文件总大小
            long total = response.body().contentLength();

            // 声明将要写入到的文件
            String filepach = savePath + fileName;
            finalFile = new File(filepach);
            // 如果文件存在,并且和服务器上文件长度一致,说明已下载过,直接返回

            if (finalFile.exists() && finalFile.length() == total) {
                sendMessage(0, filepach);
                response.close();
                return;
            }

            // Bytes go to a "_dw" file, so a partly written download never carries the final name
            // that the length check above relies on.
            filepach = filepach + "_dw";
            tempFile = new File(filepach);
            byte[] buffer = new byte[4096];
            int b;
            long sum = 0L;

            in = new BufferedInputStream(response.body().byteStream());
            out = new FileOutputStream(filepach);

            while ((b = in.read(buffer)) != -1) {
                sum += b;

                // contentLength is -1 when the length is unknown, and progress is skipped in that
                // case. For example, 4096 of 8192 bytes gives 50. onProgress runs on this worker
                // thread, not through the Handler.
                if (total > 0 && null != listener) {
                    int progress = (int) (sum * 100 / total);
                    listener.onProgress(progress);
                }

                out.write(buffer, 0, b);
            }

            response.close();
        } catch (Exception e) {
            // Plain listeners learn of a failure from an empty path in onFinish.
            if (listener instanceof ImageFileDownloadListener) {
                this.sendMessage(-1, e.getMessage());
            } else {
                // A plain listener here receives onFinish(null), unlike the empty string sent for
                // a missing response.
                this.sendMessage(0, null);
            }
            ThrowableExtension.printStackTrace(e);
            return;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }

        // 下载完后重命名目标文件名
        if (null != tempFile) {
            tempFile.renameTo(finalFile);
        }

        // By this point finalFile is always set, because every earlier failure or early exit has
        // returned, so the final file's absolute path is posted.
        sendMessage(0, null == finalFile ? "" : finalFile.getAbsolutePath());
    }
}
