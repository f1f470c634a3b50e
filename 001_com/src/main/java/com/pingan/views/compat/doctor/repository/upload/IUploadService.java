/*
 * Contract for upload workers: the caller passes the cloud type in, and each result is a full
 * FileGWResponse that the cloud services reduce to remote names.
 */
package com.pingan.views.compat.doctor.repository.upload;

import com.pingan.views.compat.doctor.api.response.FileGWResponse;

import io.reactivex.Observable;

import java.util.List;

public interface IUploadService<T> {

    /**
     * 单个文件上传
     */
    Observable<FileGWResponse> uploadFile(String filePath, String fileName, @UploadTypes.CloudType int cloudType);

    /**
     * 多个文件上传
     */
    Observable<List<FileGWResponse>> multiUploadFile(String[] filePaths, @UploadTypes.CloudType int cloudType);
}
