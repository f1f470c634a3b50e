/*
 * Uploads images through ASyncApiRequest and works like the file worker. A single image is emitted
 * as the raw JkResponse from onRawResponse and parsed by transformer. A batch is emitted as the
 * Api_StringResp from onComplete and parsed by transformer2List. The request is sent only on
 * subscription, and the result is checked by handleResult or handleListResult before it reaches
 * the cloud service.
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

public class ImageUploadService extends BaseUploadService {

    private static final String TAG = "ImageUploadService";

    @Override
    public Observable<FileGWResponse> uploadFile(final String imagePath, final String imageName, final int cloudType) {
        // The upload runs inside subscribe, so building this Observable sends nothing, and each
        // subscriber triggers its own upload.
        Observable<Object> origin = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                Log.d(TAG, "subscribe: imagePath=" + imagePath + ", imageName=" + imageName);

                // isPublic turns the cloud type into the boolean that ASyncApiRequest takes; any
                // value other than CLOUD_PUBLIC becomes false.
                ASyncApiRequest.uploadImage(imagePath, imageName, isPublic(cloudType), new JkCallback<Model_FileGW_Upload>() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        // Emits the raw JkResponse from onRawResponse so parserResponse takes its
                        // JkResponse branch. A non-zero error code fails here before parsing.
                        if (response.getErrorCode() != 0) {
                            emitter.onError(new Throwable("Upload image fail."));
                        } else {
                            emitter.onNext(response);
                            emitter.onComplete();
                        }
                        // Returns true because the result has already been emitted here; the typed
                        // onComplete below does nothing.
                        return true;
                    }

                    @Override
                    public void onComplete(int retCode, Model_FileGW_Upload response) {
                    }
                });
            }
        });
        // imageName is used only in the log inside transformer; the source name that handleResult
        // reports comes from the JSON key.
        return transformer(origin, imageName).compose(handleResult());
    }

    @Override
    public Observable<List<FileGWResponse>> multiUploadFile(final String[] filePaths, final int cloudType) {

        Observable<Object> origin = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                ASyncApiRequest.uploadImages(filePaths, isPublic(cloudType), new JkCallback<Api_StringResp>() {
                    @Override
                    public boolean onRawResponse(JkResponse response) {
                        // Returns false so the result comes through onComplete as an
                        // Api_StringResp rather than as the raw JkResponse.
                        return false;
                    }

                    @Override
                    public void onComplete(int retCode, Api_StringResp multiFileGWRespond) {
                        // The emitter ends with an error when the code is non-zero or the body is
                        // missing; for example, retCode 0 with a null body still fails here.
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
        // The list passes handleListResult when it has at least one entry, whatever those entries
        // hold.
        return transformer2List(origin, filePaths).compose(handleListResult());
    }
}
