package rn.pajk.com.videomodules.imageupload;

import android.support.annotation.NonNull;

/**
 * ImageUploadManager invokes these on the main thread. The result always carries the path and the
 * tag passed to uploadImage.
 */
public interface UploadListener<Result> {
    /**
     * Fired when the upload is started, override to handle in your own code
     */
     void onStart(String path, @NonNull Result result);

    /**
     * Fired while an upload is under way
     */
     void onProgress(String path, @NonNull Result result);

    /**
     * Fired when an upload returns successfully, override to handle in your own code
     */
     void onSuccess(String path, @NonNull Result result);

    /**
     * Fired when an upload fails to complete, override to handle in your own code
     */
     void onFailure(String path, int code, String message, @NonNull Result result);
}
