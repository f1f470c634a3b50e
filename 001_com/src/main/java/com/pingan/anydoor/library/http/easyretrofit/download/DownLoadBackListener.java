package com.pingan.anydoor.library.http.easyretrofit.download;

import com.pingan.anydoor.library.http.easyretrofit.download.db.DownLoadEntity;

/**
 * Course of a download: start, progress (fraction 0..1, or -1 when the size is unknown, with the
 * bytes so far), and its end.
 */
public interface DownLoadBackListener {
    void onStart(double percent);

    void onDownLoading(double percent, long currentSize);

    void onErrorForPermissionDenied(DownLoadEntity entity, Throwable ex);

    void onCancel();

    void onError(DownLoadEntity entity, Throwable ex);

    void onCompleted();
}
