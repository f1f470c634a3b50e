/*
 * Uploads files through an IUploadService picked by cloud type and trims gateway responses down to
 * what callers need. Each public method gets a service from the base class's createUploadService.
 * A null service or a null observable becomes an error Observable instead of a thrown exception.
 * All three methods pass the fixed value 1001 to the service, whatever cloudType is. uploadFile
 * and uploadFiles reduce responses to remote file names, while uploadFilesWithResponse passes the
 * raw response list through unchanged.
 */
package com.pingan.repository.upload;

import com.pingan.api.exception.UploadException;
import com.pingan.api.response.FileGWResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class PublicCloudService extends BaseCloudService {

    /**
     * Emits the remote file name from the single gateway response. A null remoteFileName ends the
     * stream with a NullPointerException, because RxJava 2's map rejects null results.
     */
    public Observable<String> uploadFile(final String remoteFilePath, final String remoteFileName, @UploadTypes.CloudType int cloudType) {

        IUploadService uploadService = createUploadService(cloudType);
        if (uploadService == null) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }
        Observable<FileGWResponse> observable = uploadService.uploadFile(remoteFilePath, remoteFileName, 1001);
        if (observable == null) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }

        return observable
                .map(new Function<FileGWResponse, String>() {
                    @Override
                    public String apply(FileGWResponse response) throws Exception {
                        return response.remoteFileName;
                    }
                });
    }

    /**
     * Response order is kept: the n-th name in the emitted list comes from the n-th response, and
     * an empty response list gives an empty name list.
     */
    public Observable<List<String>> uploadFiles(String[] remoteFilePaths, final @UploadTypes.CloudType int cloudType) {

        IUploadService uploadService = createUploadService(cloudType);
        if (uploadService == null) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }
        Observable<List<FileGWResponse>> observable = uploadService.uploadFiles(remoteFilePaths, 1001);
        if (observable == null) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }

        return observable
                .map(new Function<List<FileGWResponse>, List<String>>() {
                    @Override
                    public List<String> apply(List<FileGWResponse> fileGWResponses) throws Exception {
                        List<String> list = new ArrayList<>();
                        for (FileGWResponse response : fileGWResponses) {
                            list.add(response.remoteFileName);
                        }
                        return list;
                    }
                });
    }

    /**
     * Uses the same service lookup and null checks as uploadFiles, but subscribers get whole
     * FileGWResponse objects instead of names.
     */
    public Observable<List<FileGWResponse>> uploadFilesWithResponse(String[] remoteFilePaths, final @UploadTypes.CloudType int cloudType) {

        IUploadService uploadService = createUploadService(cloudType);
        if (uploadService == null) {
            return Observable.error(new UploadException("uploadService maybe not null!"));
        }
        Observable<List<FileGWResponse>> observable = uploadService.uploadFiles(remoteFilePaths, 1001);
        if (observable == null) {
            return Observable.error(new UploadException("observable maybe not null!"));
        }
        return observable;
    }
}
