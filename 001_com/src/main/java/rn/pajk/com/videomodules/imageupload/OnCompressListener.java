package rn.pajk.com.videomodules.imageupload;

import java.io.File;

/**
 * Callbacks arrive on the main thread, except onError for unsupported paths, which runs on the
 * thread that called launch.
 */
public interface OnCompressListener {

    /**
     * Fired when the compression is started, override to handle in your own code
     */
    void onStart(String path);

    /**
     * Fired when a compression returns successfully, override to handle in your own code
     */
    void onSuccess(String path, File file);

    /**
     * Fired when a compression fails to complete, override to handle in your own code
     */
    void onError(String path, Throwable e);
}
