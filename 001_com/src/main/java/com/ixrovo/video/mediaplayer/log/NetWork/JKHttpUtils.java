package com.ixrovo.video.mediaplayer.log.NetWork;

import com.zhy.http.okhttp.OkHttpUtils;

public class JKHttpUtils {
    public static final String DATA_TAG = "data";
    public static final String url = "https://logs.example/log-collector/log/batch/put";

    public static void requestWithGet(String content) {
        OkHttpUtils
                .d()
                .a(url)
                .b("Content-Encoding", "gzip")
                .a(DATA_TAG, content)
                .a()
                .b(new ResonseCallBack());
    }

    public static void requestWithPost(String content) {
        OkHttpUtils
                .e()
                .a(url)
                .b("Content-Encoding", "gzip")
                .a(DATA_TAG, content)
                .a()
                .b(new ResonseCallBack());
    }
}
