package rn.pajk.com.videomodules.videoupload;

import rn.pajk.com.wcs.entity.OperationMessage;
import rn.pajk.com.wcs.internal.UploadFileRequest;
import rn.pajk.com.wcs.listener.FileUploaderStringListener;

/**
 * WscInterface的回调监听器
 */
class WscFileUploaderListener extends FileUploaderStringListener {
    /**
     * path, playUrl and owner must be set before any callback, since every callback reads
     * owner.listener.
     */
    String path;
    String playUrl;
    WscInterface owner;

    public void a(UploadFileRequest uploadFileRequest, long progress, long max) {
        VideoUploadListener uploadListener = owner.listener;
        float percent = (float) progress / max * 100;
        if (uploadListener != null) {
            uploadListener.onProgress(path, percent);
        }
    }

    public void a(OperationMessage msg) {
        VideoUploadListener uploadListener = owner.listener;
        if (uploadListener != null) {
            // c() is checked first, so a message for which both c() and b() hold is reported as
            // ERROR_TOKEN_NOT_MATCH. VideoUploadManager answers that code by passing a new
            // TokenInfo to tokenCache.a.
            if (msg.c()) {
                uploadListener.onError(path, UploadResult.ERROR_TOKEN_NOT_MATCH, msg.a());
            } else if (msg.b()) {
                uploadListener.onError(path, UploadResult.ERROR_TOKEN_OVERDUE, msg.a());
            } else {
                uploadListener.onError(path, UploadResult.ERROR_OTHER, msg.a());
            }
        }
    }

    /**
     * Any code counts as success, and listeners get the playUrl set on this object rather than the
     * result string.
     */
    public void a(int code, String result) {
        VideoUploadListener uploadListener = owner.listener;
        if (uploadListener != null) {
            uploadListener.onSuccess(path, playUrl);
        }
    }
}
