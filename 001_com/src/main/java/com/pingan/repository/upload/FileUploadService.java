/*
 * Uploads files through ASyncApiRequest, wrapping each call in an Observable that starts a new
 * upload on every subscription. A single upload emits the JkResponse from onRawResponse, and a
 * batch emits the Api_StringResp from onComplete. Both results go through the BaseUploadService
 * parsing and checking steps.
 */
package com.pingan.repository.upload;

import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload;
import com.pingan.api.response.FileGWResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class FileUploadService extends BaseUploadService {
    @Override
    public Observable<FileGWResponse> uploadFile(final String filePath, final String fileName, final int storageType) {
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                Log.d("FileUploadService", "subscribe: filePath=" + filePath + ", fileName=" + fileName);
                // isUploadSuccess turns storageType into the boolean argument, which is true only
                // for 1001.
                ASyncApiRequest.uploadFile(filePath, fileName, isUploadSuccess(storageType), new JkCallback() {
                    @Override
                    public void onComplete(int requestIndex, Object data) {
                        onUploadComplete(requestIndex, (Model_FileGW_Upload) data);
                    }

                    @Override
                    public boolean onRawResponse(JkResponse resp) {
                        // A nonzero error code ends the stream here with a fixed-message
                        // Throwable, so extractResult only ever sees zero codes on this path.
                        if (resp.getErrorCode() != 0) {
                            emitter.onError(new Throwable("NCMessageBody is null!"));
                            return true;
                        }
                        emitter.onNext(resp);
                        emitter.onComplete();
                        return true;
                    }

                    // Empty: the Model_FileGW_Upload delivered to onComplete is ignored, and the
                    // emitted value comes from onRawResponse.
                    public void onUploadComplete(int requestIndex, Model_FileGW_Upload userData_fileGW_upload) {
                    }
                });
            }
        });
        // Because parsing is followed by checking, an emitted FileGWResponse always has a
        // non-empty remoteFileName.
        Observable<FileGWResponse> response = toFileResponse(observable, fileName);
        response = response.compose(BaseUploadService.checkFileResponse());
        return response;
    }

    @Override
    public Observable<List<FileGWResponse>> uploadFiles(final String[] filePaths, final int storageType) {
        Observable<Object> observable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {
                ASyncApiRequest.uploadFiles(filePaths, isUploadSuccess(storageType), new JkCallback() {
                    @Override
                    public void onComplete(int requestIndex, Object data) {
                        onBatchComplete(requestIndex, (Api_StringResp) data);
                    }

                    public void onBatchComplete(int requestIndex, Api_StringResp api_stringResp) {
                        // Only requestIndex 0 with a non-null response counts as success. Anything
                        // else errors, so a missing body and a nonzero index cannot be told apart.
                        if(requestIndex != 0 || api_stringResp == null) {
                            emitter.onError(new Throwable("NCMessageBody is null!"));
                        } else {
                            emitter.onNext(api_stringResp);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public boolean onRawResponse(JkResponse resp) {return false;}

                });
            }
        });
        // The batch result is parsed as a list and then rejected if it is empty.
        Observable<List<FileGWResponse>> responses = toFileResponseList(observable, filePaths);
        responses = responses.compose(BaseUploadService.checkFileListResponse());
        return responses;
    }
}
