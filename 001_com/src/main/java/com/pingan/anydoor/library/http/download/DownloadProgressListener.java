package com.pingan.anydoor.library.http.download;

/**
 * A download's progress (bytes read, total bytes or -1, done) and its end: the saved file, or an
 * error code with a message.
 */
public interface DownloadProgressListener {
    void onProgress(long bytesRead, long contentLength, boolean done);

    void onSuccess(Object result);

    void onFailed(int code, String msg);
}
