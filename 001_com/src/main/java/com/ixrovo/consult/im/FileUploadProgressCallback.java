/*
 * Receives upload progress reports, each tagged with its upload's uuid.
 */
package com.ixrovo.consult.im;

/**
 * 文件上传回调
 */
public interface FileUploadProgressCallback {

    void onProgress(String uuid, int progress);
}
