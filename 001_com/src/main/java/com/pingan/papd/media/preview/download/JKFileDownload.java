/*
 * Downloads a URL to a file on disk through one shared OkHttp client and reports success, progress
 * and failure through OnDownloadListener. The call is enqueued, so every listener method runs on
 * an OkHttp worker thread, not on the caller's. A file already present under the target name
 * counts as a finished download and is reported without reading the body.
 */
package com.pingan.papd.media.preview.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JKFileDownload {

    /**
     * The instance is created when the holder class is first loaded, which the JVM does once.
     */
    public static JKFileDownload getInstance() {
        return JKVideoDownloadInstance.instance;
    }

    private static class JKVideoDownloadInstance {
        private static final JKFileDownload instance = new JKFileDownload();
    }

    private JKFileDownload() {
    }

    /**
     * One client for all downloads, so connections and threads are pooled across calls.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();


    public void download(final String url, final String destFileDir, final String destFileName, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as no connection arrive here; the listener must be
                // non-null or this throws.
                listener.onDownloadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                // 储存下载文件的目录
                File dir = new File(destFileDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, destFileName);
                // An existing file at the target is reported as a success, and the response body
                // is left unread.
                if (file.exists()) {
                    listener.onDownloadSuccess(file);
                    return;
                }

                try {
                    // Taken first so that finally closes the body on the error-status path too.
                    is = response.body().byteStream();
                    // A non-2xx status becomes an exception, so it follows the same
                    // close-delete-and-fail path as a read error.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    final long total = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        int progress = (int) (sum * 10.0f / total * 100);
                        listener.onDownloading(progress);
                    }
                    fos.flush();
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // The partly written file is deleted so that a later call finds no file and
                    // downloads again instead of taking the early-success path.
                    file.delete();
                    listener.onDownloadFailed(e);
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception e);
    }

}
