/*
 * Wraps a listener-based DownLoadGif load in a Callable so it can be submitted to an executor;
 * call returns the cache path, or an empty string when the listener is null.
 */
package com.pingan.gif;

import android.content.Context;

import java.util.concurrent.Callable;

public class GifDownloadTask implements Callable<String>{

    private Context context;
    private String url;
    private GifDownLoadListener listener;

    @Override
    public String call() throws Exception {
        return download();
    }

    public String download()throws Exception{
        return DownLoadGif.getInstance(context).download(url,listener);
    }

}
