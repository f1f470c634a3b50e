package com.pingan.repository.upload;

import com.pingan.api.response.FileGWResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * Shown implementations return cold observables, so nothing is uploaded until something
 * subscribes.
 */
public interface IUploadService<T> {
    /**
     * 单文件上传
     * @param sourceFilePath 文件路径　
     * @param targetFileName 目标文件名称
     * @param storageType 上传存储类型
     */
    Observable<FileGWResponse> uploadFile(String sourceFilePath, String targetFileName, int storageType);
    /**
     * 多文件上传
     */
    Observable<List<FileGWResponse>> uploadFiles(String[] sourceFileList, int storageType);
}
