/*
 * Loads a GIF for a URL from a local cache file named by the URL's MD5 hash, and starts a
 * background download when that file cannot be decoded. A single lazily created instance holds the
 * application context and the cache directory. loadGif returns the expected cache path at once.
 * Results arrive through GifDownLoadListener and, if a view is given, are shown in a GifImageView:
 * synchronously on a cache hit, or later on the main thread from downLoadAdTask.
 */
package com.pingan.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.ixrovo.androidtools.pajktools.FileConstants;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.support.util.MD5Util;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 下载Gif并缓存到本地
 */
@Deprecated
public class DownLoadGif {

    private static final String TAG = "DownLoadGif";
    private Context context;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully initialized
     * instance to other threads.
     */
    private static volatile DownLoadGif instance;

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static DownLoadGif getInstance(Context context){
        if(instance==null){
            synchronized (DownLoadGif.class){
                if(instance==null){
                    instance=new DownLoadGif();
                    instance.init(context);
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // The application context is kept so this long-lived singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        try {
            ensureCacheDir();
        } catch (Exception e) {
            // A failure here is only printed; getCachePath runs ensureCacheDir again and throws
            // then.
            e.printStackTrace();
        }
    }

    private File cacheDir;
    public void ensureCacheDir() throws Exception {
        if (cacheDir == null) {
            cacheDir = new File(FileConstants.getCacheDirPath(context));
        }
        if (!cacheDir.exists()) {
            // mkdir creates only the last directory and its result is ignored, so a missing parent
            // leaves the directory absent.
            cacheDir.mkdir();
        }
    }
    public String getCachePath(final String url) throws Exception {
        ensureCacheDir();
        // The same URL always maps to the same file, and URLs that differ even only in a query
        // parameter get separate files.
        return (new File(cacheDir, MD5Util.md5String(url))).toString();
    }

    /**
     * @param url
     * @return 缓存路径
     */
    public String download(String url,GifDownLoadListener listener){
        // Without a listener nothing is loaded and an empty string is returned.
        if(listener!=null){
            listener.onStart(url);
            // No view or placeholder is passed, so the drawable reaches the caller only through
            // the listener.
            return loadGif(url,listener,null,null);
        }
        return "";
    }

    public String downloadInto(String url,GifImageView view,Drawable defaultDraw){
        // No listener is passed, so the result shows only in the view.
        return loadGif(url,null,view,defaultDraw);
    }

    public String loadGif(final String url,GifDownLoadListener listener,
                                GifImageView view,Drawable defaultDraw) {
        // The placeholder is shown before the cache lookup so the view has content during a
        // network download; a non-null view is required here.
        if(defaultDraw!=null){
            view.setImageDrawable(defaultDraw);
        }
        String cachePath = "";
        try {
            cachePath = getCachePath(url);
            GifDrawable drawable = null;
            // Decoding doubles as the existence check: a missing or corrupt file throws
            // IOException and leads to a download.
            try {
                drawable = new GifDrawable(cachePath);
            } catch (IOException e) {
            }
            if (drawable == null) {
                Log.d(TAG, "down load netWork");
                // cacheDir.getPath() fills the task's url field and the request URL its key field;
                // downloadBitmapFromWeb receives them in the order key, url.
                startNetworkDownload(cacheDir.getPath(), url,view,listener);
            } else {
                Log.d(TAG, "down load disk");
                if (view != null) {
                    view.setImageDrawable(drawable);
                }
                if(listener!=null){
                    listener.onSuccess(url,view,drawable);
                }
            }
        } catch (Exception e) {
            if(listener!=null){
                listener.onFailure(url);
            }
            e.printStackTrace();
        }
        // For a network load this path is returned before the file has been written.
        return cachePath;
    }

    private void startNetworkDownload(String path,String url, GifImageView view,GifDownLoadListener listener) {
        // THREAD_POOL_EXECUTOR lets several downloads run in parallel rather than queuing on
        // AsyncTask's default serial executor.
        new downLoadAdTask(path,url,view,listener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }

    public class downLoadAdTask extends AsyncTask<Void, Integer, File> {
        private String key;
        private GifDownLoadListener listener;
        private String url;
        /**
         * Weak, so a pending download does not keep a discarded view alive; the reference may be
         * cleared by the time the download ends.
         */
        private WeakReference<GifImageView> viewRef;
        public downLoadAdTask(String url, String key,GifImageView view, GifDownLoadListener listener) {
            this.key = key;
            this.listener = listener;
            this.url = url;
            viewRef = new WeakReference<>(view);
        }

        @Override
        protected File doInBackground(Void... params) {
            return downloadBitmap(params);
        }

        @Override
        protected void onPostExecute(File result) {
            // onPostExecute runs on the main thread, so the listener and view updates happen
            // there.
            onBitmapDownloaded(result);
        }

        protected File downloadBitmap(Void... params) {
            return BitmapHelper.downloadBitmapFromWeb(key,url);
        }

        protected void onBitmapDownloaded(File file) {
            if (file != null) {
                try {
                    GifDrawable gdrawable = new GifDrawable(file);
                    GifImageView view = viewRef.get();
                    // Here the listener is told before the view is updated, the reverse of the
                    // cache-hit order in loadGif.
                    if(listener!=null){
                        listener.onSuccess(key,view,gdrawable);
                    }
                    if (view != null) {
                        view.setImageDrawable(gdrawable);
                    }
                } catch (OutOfMemoryError o){
                    if(listener!=null){
                        listener.onFailure(key);
                    }
                } catch (Exception e) {
                    if(listener!=null){
                        listener.onFailure(key);
                    }
                    e.printStackTrace();
                }
            }else{
                // A null file from the download helper is reported as a failure under the same
                // key.
                if(listener!=null){
                    listener.onFailure(key);
                }
            }
        }
    }
}
