/*
 * Public-cloud upload for callers: it chooses a worker by file type, always asks it for
 * CLOUD_PUBLIC, and reduces the worker's FileGWResponse results to remote file names. An unknown
 * file type or a null worker Observable is returned as an UploadException error Observable, so
 * nothing is thrown at call time from these checks.
 */
package com.pingan.views.compat.doctor.repository.upload;

import com.pingan.views.compat.doctor.api.exception.UploadException;
import com.pingan.views.compat.doctor.api.response.FileGWResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共云 上传
 */
public class PublicCloudService extends BaseCloudService {

    @Override
    public Observable<String> uploadFile(String filePath, String fileName, int fileType) {
        // Only 2001 and 2002 produce a worker; any other fileType leaves uploadService null and
        // fails below.
        IUploadService uploadService = providerUploadService(fileType);
        if (null == uploadService) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }

        // CLOUD_PUBLIC makes isPublic true inside the worker, so the gateway request is sent with
        // the public flag.
        Observable<FileGWResponse> observable = uploadService.uploadFile(filePath, fileName, UploadTypes.CLOUD_PUBLIC);
        if (null == observable) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }
        // handleResult has already rejected null responses and empty names before this map runs.
        return observable.map(new Function<FileGWResponse, String>() {
            @Override
            public String apply(FileGWResponse response) throws Exception {
                return response.remoteFileName;
            }
        });
    }

    @Override
    public Observable<List<String>> multiUploadFile(String[] filePaths, int fileType) {
        IUploadService uploadService = providerUploadService(fileType);
        if (null == uploadService) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }

        Observable<List<FileGWResponse>> observable = uploadService.multiUploadFile(filePaths, UploadTypes.CLOUD_PUBLIC);
        if (null == observable) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }
        // One name per response, in list order; for example, two responses give a two-element
        // list, and an entry with an empty name is copied as it is.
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
