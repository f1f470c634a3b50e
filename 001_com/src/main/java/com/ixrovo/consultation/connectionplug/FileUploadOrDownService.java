/*
 * Declares public and private file uploads that report through UploadCallback, with a url on
 * success or a reason on failure.
 */
package com.ixrovo.consultation.connectionplug;

/**
 * desc  : 文件的上传和下载动作的服务
 */
public interface FileUploadOrDownService {

    /**
     * 上传文件Callback
     */
    public interface UploadCallback {

        /*文件上传成功*/
        public void uploadSuccess(String url);

        /*文件上传失败*/
        public void uploadFail(String reason);
    }

    /**
     * Drops the upload and calls neither uploadSuccess nor uploadFail, so the callback never
     * fires.
     */
    public static final FileUploadOrDownService NULL = new FileUploadOrDownService() {
        @Override
        public void uploadPublicFile(String filePath, UploadCallback callback) {

        }

        @Override
        public void uploadPrivateFile(String filePath, UploadCallback callback) {

        }
    };

    void uploadPublicFile(String filePath, UploadCallback callback);

    void uploadPrivateFile(String filePath, UploadCallback callback);
}
