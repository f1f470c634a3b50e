/*
 * Uploads through a service that createUploadService picks by uploadType. It always passes 1002 as
 * the storage type, so isUploadSuccess gives false for these uploads. A single upload is reduced
 * to its remote file name; a batch returns the FileGWResponse list as is.
 */
package com.pingan.repository.upload;

import com.pingan.api.exception.UploadException;
import com.pingan.api.response.FileGWResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PrivateCloudService extends BaseCloudService {

    public Observable<String> uploadFile(String sourceFilePath, String targetFileName, int uploadType) {
        IUploadService uploadService = createUploadService(uploadType);
        // An uploadType other than 2001 or 2002 yields no service, so an error Observable is
        // returned instead of an exception; for example 2003 fails here.
        if(uploadService == null) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }
        Observable<FileGWResponse> observable = uploadService.uploadFile(sourceFilePath, targetFileName, 1002);
        if(observable == null) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }
        return observable.map(new Function<FileGWResponse, String>() {
            @Override
            public String apply(FileGWResponse fileGWResponse) throws Exception {
                // remoteFileName is non-empty here because checkFileResponse has already rejected
                // empty ones.
                return fileGWResponse.remoteFileName;
            }
        });
    }

    public Observable<List<FileGWResponse>> uploadFiles(String[] sourceFileList, int uploadType) {
        IUploadService uploadService = createUploadService(uploadType);
        if(uploadService == null) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }
        Observable<List<FileGWResponse>> observable = uploadService.uploadFiles(sourceFileList, 1002);
        if(observable == null) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }
        return observable;
    }

    /**
     * Maps each response to its remoteFileName, keeping the list order and size.
     */
    static class RemoteFileNamesMapper implements Function<List<FileGWResponse>, List<String>> {
        @Override
        public List<String> apply(List<FileGWResponse> fileGWResponses) throws Exception {
            List<String> fileNameList = new ArrayList<>();
            for(FileGWResponse fileGWResponse : fileGWResponses) {
                fileNameList.add(fileGWResponse.remoteFileName);
            }
            return fileNameList;
        }
    }
}
