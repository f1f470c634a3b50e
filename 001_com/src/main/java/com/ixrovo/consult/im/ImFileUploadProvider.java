/*
 * Host-supplied upload service built on RxJava Observables. Two methods emit a result string; the
 * third emits a stream of ProgressInfo updates. ProgressInfo is a mutable value built fluently
 * through newOne() and its setters.
 */
package com.ixrovo.consult.im;

import android.text.TextUtils;

import io.reactivex.Observable;

import java.io.File;

/**
 * 上传文件内容
 */
public interface ImFileUploadProvider {

    Observable<String> uploadFile(File file);

    Observable<String> uploadImageFileWithZip(File file);

    /**
     * upload file with progress
     */
    Observable<ProgressInfo> uploadFileWithProgress(File file);


    class ProgressInfo {

        public static final int CODE_FINISH = 100;
        public static final int CODE_ERROR = -100;

        public int progress;
        public String resultTfs;
        public String  originalUrl;

        public static ProgressInfo newOne() {
            return new ProgressInfo();
        }

        public ProgressInfo originalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
            return this;
        }

        public ProgressInfo resultTfs(String TfsId) {
            this.resultTfs = TfsId;
            return this;
        }

        public ProgressInfo progress(int progress) {
            this.progress = progress;
            return this;
        }


        /**
         * An upload counts as done once a result id is present or progress equals CODE_ERROR
         * (-100). Progress 100 with an empty resultTfs still counts as unfinished.
         */
        public boolean isFileUploadFinish() {
            return !TextUtils.isEmpty(resultTfs) || progress == CODE_ERROR;
        }

    }

}
