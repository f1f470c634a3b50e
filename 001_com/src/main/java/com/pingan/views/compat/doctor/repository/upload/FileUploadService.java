/*
 * Uploads ordinary files through ASyncApiRequest and feeds each callback into the parsing chain in
 * BaseUploadService. The single upload emits the raw JkResponse from onRawResponse. The batch
 * upload returns false from onRawResponse and emits the typed Api_StringResp from onComplete
 * instead. Each Observable starts its request only when subscribed, emits at most one item, and
 * then goes through the single or list result checks.
 */
package com.pingan.views.compat.doctor.repository.upload;

import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Api_StringResp;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload;
import com.pingan.views.compat.doctor.api.response.FileGWResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class FileUploadService extends BaseUploadService {

    private static final String TAG = "FileUploadService";

    @Override
    public Observable<FileGWResponse> uploadFile(final String filePath, final String fileName, final int cloudType) {
        // Observable.create puts off the network call until subscription, and each new subscriber
        // starts another upload.
        Observable<Object> origin = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                Log.d(TAG, "subscribe: filePath=" + filePath + ", fileName=" + fileName);

                //文件上传
                ASyncApiRequest.uploadFile(filePath, fileName, isPublic(cloudType), new JkCallback<Model_FileGW_Upload>() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        // The raw JkResponse is emitted from here so parserResponse takes its
                        // JkResponse branch. onComplete below is left empty. A non-zero error code ends
                        // the stream before any parsing.
                        if (response.getErrorCode() != 0) {
                            emitter.onError(new Throwable("NCMessageBody is null!"));
                        } else {
                            emitter.onNext(response);
                            emitter.onComplete();
                        }
                        // Returns true here, while the batch upload below returns false and takes
                        // its result from onComplete instead.
                        return true;
                    }

                    @Override
                    public void onComplete(int retCode, Model_FileGW_Upload fileGWRespond) {
                    }
                });

            }
        });
        // fileName serves only for logging inside transformer; handleResult then demands a
        // non-empty remoteFileName.
        return transformer(origin, fileName).compose(handleResult());
    }

    @Override
    public Observable<List<FileGWResponse>> multiUploadFile(final String[] filePaths, final int cloudType) {

        Observable<Object> origin = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                //文件上传
                ASyncApiRequest.uploadFiles(filePaths, isPublic(cloudType), new JkCallback<Api_StringResp>() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        // The batch result is taken from onComplete, so the raw response is not
                        // emitted, and parserResponse later reads the Api_StringResp value field.
                        return false;
                    }

                    @Override
                    public void onComplete(int retCode, Api_StringResp multiFileGWRespond) {
                        // A non-zero retCode or a missing body ends the stream with a plain
                        // Throwable, so only a body with retCode 0 reaches transformer2List.
                        if (retCode != 0 || multiFileGWRespond == null) {
                            emitter.onError(new Throwable("NCMessageBody is null!"));
                        } else {
                            emitter.onNext(multiFileGWRespond);
                            emitter.onComplete();
                        }
                    }
                });

            }
        });
        // All paths go in one request and come back as one list; handleListResult fails it only
        // when that list is null or empty.
        return transformer2List(origin, filePaths).compose(handleListResult());
    }
}
