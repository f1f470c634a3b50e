/*
 * Base for the image and video uploaders. upload screens the input, tfsUploadImageFile checks that
 * the file exists, and each subclass's doUpload talks to the upload service. Providers returns a
 * new uploader on every call.
 */
package com.ixrovo.consult.im.internal.tfsupload;

import android.text.TextUtils;

import com.ixrovo.consult.im.exception.ParamsException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public abstract class TfsFileUpdload {
    public Observable<String> upload(FileInfo fileInfo) {
        if (fileInfo == null || TextUtils.isEmpty(fileInfo.url)) {
            return Observable.just("");
        }
        String fileUrl = fileInfo.url;
        if (fileUrl.startsWith("tfs://")) {//TFS文件直接返回
            return Observable.just(fileUrl);
        }
        return tfsUploadImageFile(fileInfo).map(new Function<String, String>() {
            @Override
            public String apply(String key) throws Exception {
                if (!TextUtils.isEmpty(key)) {
                    return key.trim();
                }
                return "";
            }
        });
    }


    protected Observable<String> tfsUploadImageFile(FileInfo fileInfo) {
        if (!fileInfo.obtainFile().exists()) {
            return Observable.error(new ParamsException("文件路径为空!"));
        }
        return doUpload(fileInfo);
    }

    protected abstract Observable<String> doUpload(FileInfo fileInfo);

    public static class Providers {
        public static TfsFileUpdload imageUploader() {
            return new ImageTfsFileUpdload();
        }

        public static TfsFileUpdload videoUploader() {
            return new VideoTfsFileUpdload();
        }
    }
}
