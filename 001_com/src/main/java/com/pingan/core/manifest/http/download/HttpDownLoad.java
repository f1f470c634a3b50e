package com.pingan.core.manifest.http.download;

import android.content.Context;

/**
 * Downloader of the files of a web app's package; holds the listener it reports to.
 */
public class HttpDownLoad {

    private final HttpDownLoadListener listener;
    private final Context context;

    public HttpDownLoad(HttpDownLoadListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
}
