/*
 * Forwards file upload callbacks to the listener currently set on the owning WscInterface. Each
 * event is tagged with the stored path, and failures are mapped to UploadResult codes.
 */
package rn.pajk.com.videomodules.videoupload;

import rn.pajk.com.wcs.entity.OperationMessage;
import rn.pajk.com.wcs.internal.UploadFileRequest;
import rn.pajk.com.wcs.listener.FileUploaderStringListener;

/**
 * WscInterface的回调监听器
 */
class WscFileUploaderListener extends FileUploaderStringListener {
    /**
     * These must be set before any callback: every method reads owner.listener, and events carry
     * path and, on success, playUrl.
     */
    String path;
    String playUrl;
    WscInterface owner;

    public void onProgress(UploadFileRequest uploadFileRequest, long progress, long max) {
        VideoUploadListener uploadListener = owner.listener;
        // The cast makes this float division: 512 of 2048 gives 25.0, so listeners get a
        // percentage, not a fraction.
        float percent = (float) progress / max * 100;
        if (uploadListener != null) {
            uploadListener.onProgress(path, percent);
        }
    }

    public void onFailure(OperationMessage msg) {
        VideoUploadListener uploadListener = owner.listener;
        if (uploadListener != null) {
            // isTokenNotMatch() is checked first, so a message for which both hold is reported as
            // ERROR_TOKEN_NOT_MATCH. VideoUploadManager answers that code by passing a new
            // TokenInfo to tokenCache.saveToken.
            if (msg.isTokenNotMatch()) {
                uploadListener.onError(path, UploadResult.ERROR_TOKEN_NOT_MATCH, msg.getMessage());
            } else if (msg.isTokenOverdue()) {
                uploadListener.onError(path, UploadResult.ERROR_TOKEN_OVERDUE, msg.getMessage());
            } else {
                uploadListener.onError(path, UploadResult.ERROR_OTHER, msg.getMessage());
            }
        }
    }

    /**
     * The server's code and result text are ignored. Success always reports the playUrl stored on
     * this object.
     */
    public void onSuccess(int code, String result) {
        VideoUploadListener uploadListener = owner.listener;
        if (uploadListener != null) {
            uploadListener.onSuccess(path, playUrl);
        }
    }
}
