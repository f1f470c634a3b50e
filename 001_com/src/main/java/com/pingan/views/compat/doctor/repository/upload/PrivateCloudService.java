/*
 * Private-cloud upload for callers: it chooses a worker by file type, always asks it for
 * CLOUD_PRIVATE, and maps each FileGWResponse to its remoteFileName. Setup problems, namely an
 * unknown file type or a null worker Observable, come back as error Observables rather than thrown
 * exceptions, so callers handle every failure in onError.
 */
package com.pingan.views.compat.doctor.repository.upload;

import com.pingan.views.compat.doctor.api.exception.UploadException;
import com.pingan.views.compat.doctor.api.response.FileGWResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 私有云 上传
 */
public class PrivateCloudService extends BaseCloudService {

    @Override
    public Observable<String> uploadFile(String filePath, String fileName, @UploadTypes.FileType int fileType) {
        // providerUploadService matches only FILE_DEFAULT (2001) and FILE_IMAGE (2002); for
        // example, 2003 gives null and so the error below.
        IUploadService uploadService = providerUploadService(fileType);
        if (null == uploadService) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }

        Observable<FileGWResponse> observable = uploadService.uploadFile(filePath, fileName, UploadTypes.CLOUD_PRIVATE);
        if (null == observable) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }
        // No null check is needed here because handleResult has already turned null responses and
        // empty names into errors.
        return observable.map(new Function<FileGWResponse, String>() {
            @Override
            public String apply(FileGWResponse response) throws Exception {
                return response.remoteFileName;
            }
        });
    }

    @Override
    public Observable<List<String>> multiUploadFile(String[] filePaths, @UploadTypes.FileType int fileType) {
        IUploadService uploadService = providerUploadService(fileType);
        if (null == uploadService) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }

        Observable<List<FileGWResponse>> observable = uploadService.multiUploadFile(filePaths, UploadTypes.CLOUD_PRIVATE);
        if (null == observable) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }
        // Keeps order and size: three responses give three names in the same order, and names are
        // not checked again, so an empty one is passed on.
        return observable.map(new Function<List<FileGWResponse>, List<String>>() {
            @Override
            public List<String> apply(List<FileGWResponse> responses) throws Exception {
                List<String> remoteNames = new ArrayList<>();
                for (FileGWResponse response : responses) {
                    remoteNames.add(response.remoteFileName);
                }
                return remoteNames;
            }
        });
    }
}
