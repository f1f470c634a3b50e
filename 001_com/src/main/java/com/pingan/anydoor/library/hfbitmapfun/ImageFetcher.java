package com.pingan.anydoor.library.hfbitmapfun;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pingan.anydoor.library.RymThreadPoolUtil;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.http.NetAPI;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * Loads pictures by url on the SDK's pool: memory cache, then disk cache, then the network
 * (NetAPI's download api); pictures are scaled down to about the fetcher's size. The listener hears
 * the result on the loading thread.
 */
public class ImageFetcher {
    private final Context context;
    private final int imageSize;
    private ImageCache imageCache;
    private boolean fadeIn = true;

    public ImageFetcher(Context context, int imageSize) {
        this.context = context.getApplicationContext();
        this.imageSize = imageSize;
    }

    public void addImageCache(ImageCache.ImageCacheParams params) {
        imageCache = new ImageCache(params);
        imageCache.initDiskCache();
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void loadImage(final String url, final ImageLoadingListener listener) {
        if (url == null) {
            if (listener != null) {
                listener.onLoadingFailed(null, new FailReason(FailReason.FailType.UNKNOWN, null));
            }
            return;
        }
        if (listener != null) {
            listener.onLoadingStarted(url);
        }
        if (imageCache != null) {
            BitmapValue cached = imageCache.getBitmapFromMemCache(url);
            if (cached != null && cached.bitmap != null) {
                if (listener != null) {
                    listener.onLoadingComplete(url, cached.bitmap);
                }
                return;
            }
        }
        RymThreadPoolUtil.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                load(url, listener);
            }
        });
    }

    private void load(String url, ImageLoadingListener listener) {
        try {
            Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromDiskCache(url);
            if (bitmap == null) {
                Response<ResponseBody> response = NetAPI.getInstance().getDownloadApi(null).loadBitmap(url).execute();
                if (!response.isSuccessful() || response.body() == null) {
                    fail(url, listener, FailReason.FailType.IO_ERROR, null);
                    return;
                }
                byte[] data = response.body().bytes();
                bitmap = decode(data);
                if (bitmap == null) {
                    fail(url, listener, FailReason.FailType.DECODING_ERROR, null);
                    return;
                }
            }
            if (imageCache != null) {
                imageCache.addBitmapToCache(url, new BitmapValue(bitmap));
            }
            if (listener != null) {
                listener.onLoadingComplete(url, bitmap);
            }
        } catch (OutOfMemoryError e) {
            fail(url, listener, FailReason.FailType.OUT_OF_MEMORY, e);
        } catch (Exception e) {
            Logger.e("ImageFetcher", e);
            fail(url, listener, FailReason.FailType.IO_ERROR, e);
        }
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (imageSize > 0 && options.outWidth / (sample * 2) >= imageSize) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private static void fail(String url, ImageLoadingListener listener, FailReason.FailType type, Throwable cause) {
        if (listener != null) {
            listener.onLoadingFailed(url, new FailReason(type, cause));
        }
    }
}
