/*
 * Static entry points that create a new cloud service object on every call and pick the cloud
 * type. File variants pass the file's absolute path and its bare name, so new File("/data/a.jpg")
 * sends "/data/a.jpg" and "a.jpg". Array variants pass the path strings as given. Methods without
 * a V2 suffix pass 2001 and V2 methods pass 2002. Private methods go to PrivateCloudService
 * instead of PublicCloudService.
 */
package com.pingan.repository.upload;

import com.pingan.api.response.FileGWResponse;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

public class UploadServiceWrapper {

    public static Observable<String> uploadFile(File remoteFile){
        return new PublicCloudService()
                .uploadFile(remoteFile.getAbsolutePath(), remoteFile.getName(), 2001);
    }

    public static Observable<List<String>> uploadFiles(String[] remoteFiles){
        return new PublicCloudService()
                .uploadFiles(remoteFiles, 2001);
    }

    public static Observable<List<FileGWResponse>> uploadFilesWithResponse(String[] remoteFiles){
        return new PublicCloudService()
                .uploadFilesWithResponse(remoteFiles, 2001);
    }

    /**
     * Unlike uploadFiles, this returns the raw FileGWResponse list, matching the result type of
     * PrivateCloudService.uploadFiles.
     */
    public static Observable<List<FileGWResponse>> uploadFilesPrivate(String[] remoteFiles){
        return new PrivateCloudService()
                .uploadFiles(remoteFiles, 2001);
    }
    
    public static Observable<String> uploadFileV2(File remoteFile){
        return new PublicCloudService()
                .uploadFile(remoteFile.getAbsolutePath(), remoteFile.getName(), 2002);
    }

    public static Observable<List<String>> uploadFilesV2(String[] remoteFiles){
        return new PublicCloudService()
                .uploadFiles(remoteFiles, 2002);
    }

    public static Observable<List<FileGWResponse>> uploadFilesWithResponseV2(String[] remoteFiles){
        return new PublicCloudService()
                .uploadFilesWithResponse(remoteFiles, 2002);
    }

    public static Observable<String> uploadFilePrivateV2(File remoteFile){
        return new PrivateCloudService()
                .uploadFile(remoteFile.getAbsolutePath(), remoteFile.getName(), 2002);
    }

    public static Observable<List<FileGWResponse>> uploadFilesPrivateV2(String[] remoteFiles){
        return new PrivateCloudService()
                .uploadFiles(remoteFiles, 2002);
    }
}
