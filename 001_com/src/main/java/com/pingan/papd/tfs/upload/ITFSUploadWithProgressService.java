/*
 * Declares a progress-reporting upload contract whose result type must be an Observable of
 * ApiProgressInfo. ApiProgressInfo is a mutable, chainable value that carries each progress step
 * and the final outcome.
 */
package com.pingan.papd.tfs.upload;

import android.text.TextUtils;

import io.reactivex.Observable;

/**
 * 带有进度的上传接口, 比如视频上传
 */
public interface ITFSUploadWithProgressService<T,R extends Observable<? extends ITFSUploadWithProgressService.ApiProgressInfo>> {

    /**
     * 上传的进度信息
     */
    class ApiProgressInfo{
        public String originalUrl; //原地址
        public String resultTfs; //上传结果值
        public int progress;//当前进度 [0,100], -100 表示上传失败


        public static ApiProgressInfo create(){
            return new ApiProgressInfo();
        }

        /** 原始的url路径*/
        public ApiProgressInfo setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
            return this;
        }
        /**资源上传到远端资源服务器的名称标识，作为用于访问该资源的唯一key值*/
        public ApiProgressInfo setResultTfs(String resultTfs) {
            this.resultTfs = resultTfs;
            return this;
        }
        /**当前进度(已经上传文件大小的百分比)，比如：72 */
        public ApiProgressInfo setProgress(int progress) {
            this.progress = progress;
            return this;
        }

        /**
         * 是否已经上传结束(成功或失败)
         */
        public boolean isUploaded(){
            // A step counts as finished when it has a non-empty remote key or the -100 failure
            // marker. Progress 100 on its own does not count: resultTfs=null with progress=100
            // returns false.
            boolean uploaded = !TextUtils.isEmpty(resultTfs) || progress == -100;
            return uploaded;
        }

        @Override
        public String toString() {
            return "ApiProgressInfo{" +
                    "originalUrl='" + originalUrl + '\'' +
                    ", resultTfs='" + resultTfs + '\'' +
                    ", progress=" + progress +
                    '}';
        }
    }
}
