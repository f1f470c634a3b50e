/*
 * Sends an encoded log string to a fixed collector endpoint through OkHttpUtils, as either a GET
 * or a POST. The string goes in the data parameter with a Content-Encoding header, and the reply
 * is handled by ResonseCallBack.
 */
package com.ixrovo.video.mediaplayer.log.NetWork;

import com.zhy.http.okhttp.OkHttpUtils;

public class JKHttpUtils {
    public static final String DATA_TAG = "data";
    public static final String url = "https://logs.example/log-collector/log/batch/put";

    public static void requestWithGet(String content) {
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Content-Encoding", "gzip")
                .addParams(DATA_TAG, content)
                .build()
                .execute(new ResonseCallBack());
    }

    /**
     * LogCenter.log2ServerByVideoStatus calls this one.
     */
    public static void requestWithPost(String content) {
        OkHttpUtils
                .post()
                .url(url)
                .addHeader("Content-Encoding", "gzip")
                .addParams(DATA_TAG, content)
                .build()
                .execute(new ResonseCallBack());
    }
}
