/*
 * Forwards each IM upload progress report, message and value, to the VideoUploadProgressSender
 * singleton.
 */
package com.pingan.plugin.consultim;

import com.ixrovo.consult.im.FileUploadProgressCallback;

public class FileUploadProgressCallbackImpl implements FileUploadProgressCallback {
    @Override
    public void onProgress(String message, int progress) {
        VideoUploadProgressSender.mInstance.sendProgress(message, progress);
    }
}
