/*
 * Uploads an image through the client's registered upload service using its zip image method. When
 * no service is registered it emits an empty key, which TFSVideoUpload treats as a failed upload.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import com.ixrovo.consult.im.ConsultImClient;
import com.ixrovo.consult.im.ImFileUploadProvider;

import io.reactivex.Observable;

public class ImageTfsFileUpdload extends TfsFileUpdload {
    @Override
    protected Observable<String> doUpload(FileInfo fileInfo) {
        ImFileUploadProvider uploadService = ConsultImClient.get()
                .getFileUploadService();
        if (uploadService != null) {
            return uploadService.uploadImageFileWithZip(
                    fileInfo.obtainFile());
        }
        return Observable.just("");
    }
}
