/*
 * Uploads a local file to the TFS store in two ways. upload wraps a blocking SyncApiRequest call
 * in an Observable map step, so the request runs on whatever thread subscribes, and turns the JSON
 * reply into a file-name-to-key map. uploadWithProgress wraps a callback-based ASyncApiRequest
 * upload in Observable.create. It forwards each progress percentage as an ApiProgressInfo and ends
 * with a final item whose progress is 100 when a remote name came back and -100 otherwise. Neither
 * path switches threads itself.
 */
package com.pingan.papd.tfs.upload;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ixrovo.bricksandroid.basicsupport.MobileApi.ASyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.IOnFileProgressLisenter;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkCallback;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.JkResponse;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.SyncApiRequest;
import com.ixrovo.bricksandroid.basicsupport.MobileApi.TotpAPI.BizModel.Model_FileGW_Upload;
import com.ixrovo.support.util.GsonUtil;
import com.pingan.api.exception.ResponseException;
import com.pingan.devlog.DLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传图片,文件到TFS
 * 注意:此类的TFS上传方法不会切换线程,需要使用者自己用RxJava等切换线程.
 */
public class IMTFSUploadService implements ITFSUploadService<String, Observable<Map<String, String>>>,
        ITFSUploadWithProgressService<String,Observable<ITFSUploadWithProgressService.ApiProgressInfo>> {
    /**
     * 上传文件 到TFS,不切换线程,对应的tfs文件与文件名放在map里.
     */
    public Observable<Map<String, String>> upload(@NonNull String filePath) {
        Log.d("IMTFSUploadService", "upload: filePath=" + filePath);
        // Observable.just captures the path when upload is called, but requestUpload runs only
        // when something subscribes, and it runs again for each new subscription.
        return Observable.just(filePath).map(new Function<String, Map<String, String>>() {
            @Override
            public Map<String, String> apply(String s) throws Exception {
                Map<String, String> map = requestUpload(s);
                Log.d("IMTFSUploadService", "apply: map=" + GsonUtil.toJson2(map));
                return map;
            }
        });
    }

    /**
     * Blocks on the upload and then builds the result. The default map holds the file's bare name
     * with an empty value, and it is returned when the reply is null or blank or parses to null. A
     * parsed reply with code 0 replaces it with its content map, which may lack that name or be
     * null. Any other code throws ResponseException carrying that code. Example: for /sdcard/a.jpg
     * and an empty reply, the result is {a.jpg=""}.
     */
    private Map<String, String> requestUpload(@NonNull String filePath) throws ResponseException {
        String json = SyncApiRequest.uploadFile(filePath);
        File file = new File(filePath);

        Log.d("IMTFSUploadService", "uploadFile: tfs upload response:" + json + ", fileName=" + file.getName());

        Map<String, String> map = new HashMap<>();
        map.put(file.getName(), "");

        if (json != null && !TextUtils.isEmpty(json.trim())) {
            UploadResponse response = GsonUtil.fromJson2(json, UploadResponse.class);
            if (response != null) {
                if (response.code != 0) {
                    throw new ResponseException("TFS 文件接口调用异常!", response.code);
                } else {
                    map = response.content;
                }
            }
        }
        return map;
    }

    public Observable<ApiProgressInfo> uploadWithProgress(final String filePath) {
        return Observable.create(new ObservableOnSubscribe<ApiProgressInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ApiProgressInfo> e) throws Exception {
                // The upload starts inside subscribe, so each subscription starts a separate
                // upload, and its items reach the emitter from the upload library's callbacks.
                uploadSmallVideo(filePath, e);
            }
        });
    }



    /**
     * 上传 视频文件, 进度和结果通过emitter发送
     *
     * @param filePath 文件路径
     * @param emitter rx对象
     */
    private void uploadSmallVideo(final String filePath, final ObservableEmitter<ApiProgressInfo> emitter) {
       DLog.withTag("IMTFSUploadService").setMessage("uploadSmallVideo---->>").log();
        ASyncApiRequest.uploadFile("pmd", filePath, new IOnFileProgressLisenter() {
            @Override
            public void onProgress(int currentProcess) { //当前进度(已经上传文件大小的百分比)，比如：72
               DLog.withTag("IMTFSUploadService").setMessage("uploadSmallVideo--onProgress-->>"+currentProcess).log();
                int progress = currentProcess;
                // Each progress callback becomes one item carrying the local path, with resultTfs
                // left null, so isUploaded is false for these steps.
                emitter.onNext(ApiProgressInfo.create().setProgress(progress).setOriginalUrl(filePath));
            }

            @Override
            public void onFinish(String s) { //上传文件最终结果
                DLog.withTag("IMTFSUploadService").setMessage("uploadSmallVideo--onFinish-->>"+s).log();
            }
        }, new JkCallback() {
            @Override
            public boolean onRawResponse(JkResponse response) {
                return false;
            }

            // The final item is judged only by whether remoteName is non-empty: a null model or an
            // empty name gives -100, otherwise 100. resultCode is only logged. originalUrl comes
            // from the model's sourceName and stays null when the model is null. onComplete
            // follows right after that item.
            @Override
            public void onComplete(int resultCode, Object obj) {
                String result=null;
                Model_FileGW_Upload mfg=(Model_FileGW_Upload)obj;
                if(null!=mfg) {
                    result=mfg.remoteName;
                }
                DLog.withTag("IMTFSUploadService").setMessage("uploadSmallVideo--onComplete-->>"+resultCode+",result="+result).log();
                ApiProgressInfo progressInfo = ApiProgressInfo.create();
                if (null != mfg) {
                    progressInfo.setResultTfs(mfg.remoteName).setOriginalUrl(mfg.sourceName);
                }
                if (!TextUtils.isEmpty(progressInfo.resultTfs)) {
                    progressInfo.setProgress(100);
                }else{
                    progressInfo.setProgress(-100);
                }
                emitter.onNext(progressInfo);
                emitter.onComplete();
            }
        });
    }

}
