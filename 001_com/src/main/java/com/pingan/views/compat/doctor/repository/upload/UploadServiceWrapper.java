/*
 * Static entry points that fix the cloud and the file type for callers. Each call creates a new
 * PublicCloudService or PrivateCloudService and returns its Observable of remote names.
 * Single-file methods pass File.getAbsolutePath() as the path and File.getName() as the name,
 * while batch methods pass their paths through unchanged.
 */
package com.pingan.views.compat.doctor.repository.upload;

import com.pingan.views.compat.doctor.api.exception.ParamsException;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

/**
 * 文件上传 封装类
 */
public class UploadServiceWrapper {
    /**
     * A null file throws NullPointerException at call time rather than giving an error Observable.
     */
    public static Observable<String> uploadFile2Public(File file) {
        return new PublicCloudService().uploadFile(file.getAbsolutePath(), file.getName(), UploadTypes.FILE_DEFAULT);
    }

    public static Observable<List<String>> multiUploadFile2Public(String[] filePaths) {
        return new PublicCloudService().multiUploadFile(filePaths, UploadTypes.FILE_DEFAULT);
    }

    public static Observable<String> uploadFile2Private(File file) {
        return new PrivateCloudService().uploadFile(file.getAbsolutePath(), file.getName(), UploadTypes.FILE_DEFAULT);
    }

    public static Observable<List<String>> multiUploadFile2Private(String[] filePaths) {
        return new PrivateCloudService().multiUploadFile(filePaths, UploadTypes.FILE_DEFAULT);
    }

    public static Observable<String> uploadImage2Public(File file) {
        return new PublicCloudService().uploadFile(file.getAbsolutePath(), file.getName(), UploadTypes.FILE_IMAGE);
    }

    public static Observable<List<String>> multiUploadImage2Public(String[] filePaths) {
        return new PublicCloudService().multiUploadFile(filePaths, UploadTypes.FILE_IMAGE);
    }

    public static Observable<String> uploadImage2Private(File file) {
        return new PrivateCloudService().uploadFile(file.getAbsolutePath(), file.getName(), UploadTypes.FILE_IMAGE);
    }

    public static Observable<List<String>> multiUploadImage2Private(String[] filePaths) {
        return new PrivateCloudService().multiUploadFile(filePaths, UploadTypes.FILE_IMAGE);
    }

    /**
     * Only this overload checks for null input, and it returns a ParamsException on the Observable
     * instead of throwing.
     */
    public static Observable<List<String>> multiUploadImage2Private(List<String> filePaths) {
        if (null == filePaths) {
            return Observable.error(new ParamsException("filePaths maybe not null!"));
        }
        // An array sized to the list makes toArray fill it in place, so files holds every path in
        // list order, and an empty list gives an empty array.
        String[] files = new String[filePaths.size()];
        filePaths.toArray(files);

        return multiUploadImage2Private(files);
    }
}
