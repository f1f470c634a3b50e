/*
 * Upload contract for callers: it takes a file type and yields only remote file names, one name or
 * a list.
 */
package com.pingan.views.compat.doctor.repository.upload;

import io.reactivex.Observable;

import java.util.List;

public interface ICloudService<T> {

    /**
     * 单个文件上传
     */
    Observable<String> uploadFile(String filePath, String fileName, @UploadTypes.FileType int fileType);

    /**
     * 多个文件上传
     */
    Observable<List<String>> multiUploadFile(String[] filePaths, @UploadTypes.FileType int fileType);
}
