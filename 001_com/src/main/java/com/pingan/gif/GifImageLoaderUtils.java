/*
 * Loads an image for a URL from a cache file named by the URL's MD5 hash, or downloads it in the
 * background when that file is absent, and hands the result to a GifImageLoadingListener. A
 * bounds-only decode reads the file's MIME type, which decides whether it becomes an animated
 * GifDrawable or a plain BitmapDrawable. A single lazily created instance holds the application
 * context and cache directory shared by the path, load and download steps.
 */
package com.pingan.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.ixrovo.androidtools.pajktools.FileConstants;
import com.ixrovo.hm.sdk.android.util.BitmapHelper;
import com.ixrovo.support.util.MD5Util;
import com.ixrovo.support.util.JKThreadPool;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 加载图片（Gif或普通图片）并缓存到本地
 */
@Instrumented
public class GifImageLoaderUtils {

    private static final String TAG = "GifImageLoaderUtils";

    /**
     * volatile makes the double-checked locking in getInstance publish a fully initialized
     * instance.
     */
    private static volatile GifImageLoaderUtils instance;

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static GifImageLoaderUtils getInstance(Context context){
        if(instance==null){
            synchronized (GifImageLoaderUtils.class){
                if(instance==null){
                    instance=new GifImageLoaderUtils();
                    instance.init(context);
                }
            }
        }
        return instance;
    }

    private Context context;
    private File cacheDir;
    public void init(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        try {
            ensureCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ensureCacheDir() throws Exception {
        if (cacheDir == null) {
            cacheDir = new File(FileConstants.getCacheDirPath(context));
        }
        if (!cacheDir.exists()) {
            // mkdir creates only the last directory and its result is ignored.
            cacheDir.mkdir();
        }
    }
    public String getCachePath(final String url) throws Exception {
        ensureCacheDir();
        return (new File(cacheDir, MD5Util.md5String(url))).toString();
    }



    public String loadImage(final String url,GifImageLoadingListener listener) {
        String cachePath = "";
        try {
            cachePath = getCachePath(url);
            // Only existence is checked here, unlike DownLoadGif's decode test; a present but
            // broken file is handled by the decode below.
            if (!new File(cachePath).exists()) {
                Log.d(TAG, "down load netWork");
                startNetworkDownload(cacheDir.getPath(), url, listener);
            } else {
                Log.d(TAG, "down load disk");

                Drawable drawable = null;
                try {
                    // An IOException here is reported as a failure.
                    drawable = isGifFile(cachePath) ? new GifDrawable(cachePath) : new BitmapDrawable(context.getResources(), cachePath);
                }catch (IOException e){
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onLoadFailed(url);
                    }
                    // Returns early so onLoadSuccess is not also called after the failure.
                    return cachePath;
                }
                if (listener != null) {
                    // On a cache hit the listener runs synchronously on the calling thread before
                    // loadImage returns.
                    listener.onLoadSuccess(url, drawable);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onLoadFailed(url);
            }
            e.printStackTrace();
        }
        return cachePath;
    }

    private void startNetworkDownload(String path, String url, GifImageLoadingListener listener) {
        // As in DownLoadGif, the cache directory goes into the task's url field and the request
        // URL into key; the executor comes from JKThreadPool.
        new downLoadAdTask(path, url, listener).executeOnExecutor(JKThreadPool.getInstance().getExecutor(), new Void[0]);
    }


    public static boolean isGifFile(String cachePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, filling outMimeType without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactoryInstrumentation.decodeFile(cachePath, options);

        String mimeType = options.outMimeType;

        // A missing or undecodable file leaves outMimeType null, so it counts as not a GIF and
        // takes the BitmapDrawable path.
        if(!TextUtils.isEmpty(mimeType)){
            mimeType = mimeType.trim();
            // e.g. "image/gif" and "IMAGE/GIF" match, while "image/png" does not.
            return mimeType.equalsIgnoreCase("image/gif");
        }
        return false;
    }
    /**
     * Constructs a throwaway GifDrawable and ignores any Exception it throws.
     */
    public void warmUpGifDecoder(){
        try {
            new GifDrawable("");
        }catch (Exception ignore){

        }
    }
    public class downLoadAdTask extends AsyncTask<Void, Integer, File> {
        private String key;
        private GifImageLoadingListener listener;
        private String url;
        public downLoadAdTask(String url, String key, GifImageLoadingListener listener) {
            this.key = key;
            this.listener = listener;
            this.url = url;
        }

        @Override
        protected File doInBackground(Void... params) {
            return downloadBitmap(params);
        }

        @Override
        protected void onPostExecute(File result) {
            // onPostExecute runs on the main thread, so listener callbacks from a download happen
            // there.
            onBitmapDownloaded(result);
        }

        protected File downloadBitmap(Void... params) {
            return BitmapHelper.downloadBitmapFromWeb(key,url);
        }

        protected void onBitmapDownloaded(File file) {
            if (file != null) {
                try {
                    // Same GIF test as the cache path, so a downloaded GIF animates and any other
                    // image becomes a static bitmap.
                    Drawable drawable = isGifFile(file.getPath()) ? new GifDrawable(file) : new BitmapDrawable(context.getResources(), file.getPath());
                    if(listener!=null){
                        listener.onLoadSuccess(key,drawable);
                    }
                } catch (Exception e) {
                    if(listener!=null){
                        listener.onLoadFailed(key);
                    }
                    e.printStackTrace();
                }
            }else{
                // A null file from the download helper is reported as a failure under the request
                // URL.
                if(listener!=null){
                    listener.onLoadFailed(key);
                }
            }
        }
    }
}
