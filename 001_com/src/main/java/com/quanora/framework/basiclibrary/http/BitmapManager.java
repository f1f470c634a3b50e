/*
 * Serves bitmaps to views from one in-memory map of soft references, keyed by strings built from a
 * request's cache URL, a resource id or a file path, plus the requested width and height. Each
 * lookup goes through getBitmapFromCacheByUrl, which drops entries whose bitmap was cleared or
 * recycled. On a miss, the code does one of three things: sends the request through HttpConnector,
 * decodes a resource on the calling thread, or starts a thread that decodes (and rotates file
 * images), optionally caches, and posts the result to a Handler. Background decodes are serialized
 * on OB_LOCKED, and map access is synchronized on the instance. initCache must run before any
 * lookup, because the map is created only there.
 */
package com.quanora.framework.basiclibrary.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.quanora.framework.basiclibrary.http.bitmap.HttpBitmapRequest;
import com.quanora.framework.basiclibrary.http.util.BitmapUtils;
import com.quanora.framework.basiclibrary.http.util.DownloadFileSaveUtil;
import com.quanora.framework.basiclibrary.http.util.FileUtil;
import com.quanora.framework.basiclibrary.log.PALog;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 描   述： 用于框架层获取图片
 */
@Instrumented
public class BitmapManager {
    /**
     * The constructor is private, so the single instance comes from getInstance.
     */
    private BitmapManager() {
    }

    private final String TAG = "BitmapManager";
    /**
     * 图片缓存器，用软引用来缓存，避免缓存导致页面OOM
     */
    private HashMap<String, SoftReference<Bitmap>> mBitmapCache;

    /**
     * A hit returns the cached bitmap at once. On a miss, the network request is started and null
     * is returned, so null means the image is not yet available rather than a failure.
     */
    private Bitmap getBitmap(HttpBitmapRequest request, Context context) {
        /**
         * 获取bitmap
         * 首先从内存中获取 如果没有则发送请求从网络中获取
         */
        Bitmap bt = getBitmapFromCacheByUrl(request.getBitmapCacheUrl());
        // A recycled bitmap cannot be drawn, so it is treated as a miss.
        if (bt != null && !bt.isRecycled()) {
            PALog.i(TAG, "httpFrame getBitmap  已经存在内存中  正在从内存中获取图片");
            return bt;
        }
        this.requestBitmap(request, context);
        return null;
    }

    /**
     * Synchronized on the instance, the same monitor as getBitmapFromCacheByUrl, so background
     * decode threads and callers never touch the HashMap at the same time. Null or recycled
     * bitmaps are logged and not stored, and an existing key is overwritten.
     */
    private synchronized void cacheNetworkBitmap(String cacheUrl, Bitmap bm) {
        if (bm != null && !bm.isRecycled()) {
                // Reading size() here depends on mBitmapCache having been created by initCache.
                PALog.i(TAG, "httpFrame cacheSoftReferenceBitmap 将" + cacheUrl + "缓存到内存当中" + "  当前已缓存数:" + mBitmapCache.size() + "  height:" + bm.getHeight() + "  width:" + bm.getWidth());
                this.mBitmapCache.put(cacheUrl, new SoftReference<>(bm));
        } else {
            PALog.e(TAG, "httpFrame cacheNetworkBitmap 请不要缓存一个已经被释放资源的图片");
        }
    }

    private void requestBitmap(final HttpBitmapRequest request, final Context context) {
        HttpConnector.sendHttpRequest(request);
    }

    /**
     * 根据缓存数据的网址从内存中获取bitmap
     *
     * @param url
     * @return
     */
    private synchronized Bitmap getBitmapFromCacheByUrl(String url) {
        // A null key returns null without touching the map.
        if (url != null) {
            SoftReference<Bitmap> sBitmap = this.mBitmapCache.get(url);
            if (sBitmap != null) {
                Bitmap bitmap = sBitmap.get();
                // When the GC has cleared the soft reference or the bitmap was recycled, the entry
                // is removed so dead keys do not pile up, and the caller sees a miss.
                if (bitmap == null || bitmap.isRecycled()) {
                    this.mBitmapCache.remove(url);
                    return null;
                }
                return bitmap;
            }
        }
        return null;
    }

    /**
     * Prefix for resource keys: resource id 42 gives "resource42", and the sized variant appends
     * width and height.
     */
    private static final String CACHE_RESOURCE = "resource";

    /**
     * 当保存资源文件图片时 设置key为resource + resId
     *
     * @param context
     * @param resId
     * @return
     */
    private Bitmap getBitmapByResource(Context context, int resId) {
        Bitmap bitmap = getBitmapFromCacheByUrl(CACHE_RESOURCE + resId);
        if (bitmap == null || bitmap.isRecycled()) {
            // Decodes on the calling thread at full size. The result is then offered to the cache,
            // which refuses a null bitmap.
            bitmap = BitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
            cacheNetworkBitmap(CACHE_RESOURCE + resId, bitmap);

        } else {
            PALog.i(TAG, "getBitmapByResource  从内存中获取资源文件");
        }
        return bitmap;
    }

    /**
     * Held by each background decode thread, so only one resource or file decode runs at a time
     * across all calls. It is separate from the instance monitor that guards the map.
     */
    private final Object OB_LOCKED = new Object();

    /**
     * 从资源文件获取bitmap 可指定宽高
     *
     * @param context
     * @param resId
     * @param imageview
     */
    private void getBitmapByResource(View imageview, Context context, Handler handler, int resId, int width, int height, boolean isCache) {
        getBitmapByResource(imageview, context, handler, resId, width, height, isCache, null, null);
    }

    /**
     * 从资源文件获取bitmap 可指定宽高
     *
     * @param context
     * @param resource
     * @param imageview
     */
    private void getBitmapByResource(View imageview, Context context, Handler handler, final int resource, final int width, final int height, final boolean isCache, final ErrorCallback errorCallback, final Object object) {
        // Width and height are appended without separators: resource 42 at 100 by 200 gives
        // "resource42100200".
        Bitmap bitmap = getBitmapFromCacheByUrl(CACHE_RESOURCE + resource + width + height);
        if (bitmap == null || bitmap.isRecycled()) {
            // Each miss starts a new thread, so the decode never blocks the caller.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    synchronized (BitmapManager.this.OB_LOCKED) {
                        Bitmap bitmap = null;
                        try {
                            // A non-positive width or height falls back to a 960 by 960 bound,
                            // while the key keeps the original values, e.g. -1 and -1 give
                            // "resource42-1-1".
                            if (width > 0 && height > 0) {
                                bitmap = BitmapUtils.getBitmap(resource, context, width, height, null);
                            } else {
                                bitmap = BitmapUtils.getBitmap(resource, context, 960, 960, null);
                            }
                            // Stored only when the caller asked for caching and the decode
                            // produced a usable bitmap.
                            if (isCache && bitmap != null && !bitmap.isRecycled())
                                cacheNetworkBitmap(CACHE_RESOURCE + resource + width + height, bitmap);
                            // The result is posted through the handler so the view is touched on
                            // the handler's thread. On this path the handler must be non-null.
                            setBitmapToView(handler, imageview, bitmap, errorCallback, object);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any decode failure is reported with the caller's object and leaves
                            // the view unchanged.
                            if (errorCallback != null) {
                                errorCallback.onError(object);
                            }
                        }
                    }
                }
            }.start();
        } else {
            PALog.i(TAG, "getBitmapByResource  从内存中获取资源文件");
            // On a hit the view is set directly on the calling thread, so this call must come from
            // the thread that owns the view.
            setBitmapToView(imageview, bitmap, errorCallback, object);
        }
    }

    private void getBitmap(View imageview, Context context, String fileName, Handler handler) {
        // Passing -1 for both sizes selects the 960 bound, and false disables caching.
        getBitmap(imageview, context, fileName, handler, false, -1, -1);
    }

    private void getBitmap(View imageview, Context context, String fileName, Handler handler, boolean isCache) {
        getBitmap(imageview, context, fileName, handler, isCache, -1, -1);
    }

    /**
     * 根据文件地址 加载图片  缓存时采用文件地址+宽+高
     *
     * @param imageview
     * @param context
     * @param fileName
     * @param handler
     * @param isCache   是否需要缓存
     * @param width
     * @param height
     */
    private void getBitmap(View imageview, Context context, String fileName, Handler handler, boolean isCache, int width, int height) {
        getBitmap(imageview, context, fileName, handler, isCache, width, height, null, null);
    }

    /**
     * 根据文件地址 加载图片  缓存时采用文件地址+宽+高
     *
     * @param imageview     需要设置图片的view
     * @param context       上下文
     * @param imagePath     图片地址
     * @param handler       用于运行主线程
     * @param isCache       是否需要缓存
     * @param width         目标图片的宽度
     * @param height        目标图片的高度
     * @param errorCallback 错误回调
     * @param object        设置到errorCallback当中
     */
    private void getBitmap(final View imageview, final Context context, final String imagePath, final Handler handler, final boolean isCache, final int width, final int height, final ErrorCallback errorCallback, final Object object) {
        // The key is the path followed by width and height: "a.jpg" with -1 and -1 gives
        // "a.jpg-1-1".
        Bitmap bitmap = getBitmapFromCacheByUrl(imagePath + width + height);
        if (bitmap == null || bitmap.isRecycled()) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    synchronized (BitmapManager.this.OB_LOCKED) {
                        Bitmap bitmap = null;
                        try {
                            if (width > 0 && height > 0) {
                                bitmap = BitmapUtils.getBitmap(imagePath, width, height, null);
                            } else {
                                bitmap = BitmapUtils.getBitmap(imagePath, 960, 960, null);
                            }
                            // 角度
                            int degree = BitmapUtils.readPictureDegree(imagePath);
                            // 旋转角度后的图片
                            Bitmap bitDegree = bitmap;
                            // Only a positive degree triggers rotation. The rotated bitmap is the
                            // one cached and shown, so later hits need no rotation.
                            if (degree > 0) {
                                bitDegree = BitmapUtils.rotaingImageView(degree, bitmap);
                            }
                            if (isCache && bitDegree != null && !bitDegree.isRecycled())
                                cacheNetworkBitmap(imagePath + width + height, bitDegree);
                            setBitmapToView(handler, imageview, bitDegree, errorCallback, object);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (errorCallback != null) {
                                errorCallback.onError(object);
                            }
                        }
                    }
                }
            }.start();
        } else {
            PALog.i(TAG, "getBitmapByResource  从内存中获取资源文件");
            setBitmapToView(imageview, bitmap, errorCallback, object);
        }
    }

    /**
     * 根据网络资源url地址获取 缓存地址 屏幕宽高
     *
     * @param context 上下文
     * @param url     网址
     * @return bitmap
     */
    private Bitmap getSmallBitmapFromCache(Context context, String url, String filepath, Handler handler) {
        // The same url+filepath string serves as the key for both the memory map and the on-disk
        // lookup.
        String keyCache = url + filepath;
        Bitmap bitmap = getBitmapFromCacheByUrl(keyCache);
        if (bitmap == null || bitmap.isRecycled()) {
            String cachePath = DownloadFileSaveUtil.getUsableCachePath(context, keyCache);
            if (cachePath != null) {
                // A disk hit is decoded on the calling thread within 960 by 960 and returned
                // without being put into the memory map.
                bitmap = BitmapUtils.getBitmap(cachePath, 960, 960, null);
            } else {
                return null;
            }
        } else {
            PALog.i(TAG, "getBitmapFromCache  从内存中获取资源文件");
            return bitmap;
        }
        return bitmap;
    }

    /**
     * 根据地址查询缓存数据
     *
     * @param context
     * @param url
     * @param temp
     * @return
     */
    private String getLocalPathByUrl(Context context, String url, String temp) {
        DownloadFileSaveUtil.DownloadFileSave fileSave = DownloadFileSaveUtil.getFile(context, url + temp);
        // Only a record whose status equals 100 yields its file path. A missing record or any
        // other status gives null.
        if (fileSave != null && fileSave.getDownloaStatus() == 100) {
            return fileSave.getFilePath();
        } else {
            return null;
        }
    }

    /**
     * 根据地址查询缓存数据
     *
     * @param context
     * @param url
     * @return
     */
    private String getLocalPathByUrl(Context context, String url) {
        // With an empty suffix, the lookup key is the url alone.
        return getLocalPathByUrl(context, url, "");
    }

    /**
     * The callback gets back the object the caller supplied, so it can tell which load failed.
     */
    public interface ErrorCallback {
        void onError(Object object);
    }

    private void setBitmapToView(View imageview, Bitmap bitmap, ErrorCallback errorCallback, Object object) {
        if (bitmap == null || bitmap.isRecycled()) {
            PALog.e(TAG, "资源已经被释放  无法渲染view");
            if (errorCallback != null) {
                errorCallback.onError(object);
            }
        }
        // An ImageView receives the bitmap as its content. Any other View gets it wrapped as a
        // background drawable.
        if (imageview instanceof ImageView) {
            ((ImageView) imageview).setImageBitmap(bitmap);
        } else {
            imageview.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * 通过handler在主线程中设置图片
     */
    private void setBitmapToView(Handler handler, final View imageview, final Bitmap bitmap, final ErrorCallback errorCallback, final Object object) {
        // The runnable runs on the handler's looper. Exceptions are caught and printed so a failed
        // set does not propagate on that thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setBitmapToView(imageview, bitmap, errorCallback, object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void removeCacheLocalBitmap(Context context, String urls) {
    }

    public void removeCacheLocalBitmap(Context context, List<String> urlList) {
    }

    private static BitmapManager mInstance;

    /**
     * 6 MiB, i.e. 6291456 bytes. initCache logs this value in both megabytes and bytes.
     */
    private final int DEFAULT_MEMORY_SIZE = 6 * 1024 * 1024;

    private final float DEFAULT_MEMORY_SIZE_PERCENT = 0.5f;

    private static BitmapManager getInstance() {
        // Created on the first call, and the same instance is returned afterwards.
        if (mInstance == null) {
            mInstance = new BitmapManager();
        }
        return mInstance;
    }

    /**
     * 创建缓存的图片
     *
     * @param context
     */
    public void initCache(Context context) {
        // Calling this again creates a new map, which drops every cached entry.
        FileUtil.initTempRootPath(context);
        PALog.d(TAG, "httpFrame initCache 实际设置缓存大小M：" + DEFAULT_MEMORY_SIZE / 1024 / 1024 + "M   Bytes:" + DEFAULT_MEMORY_SIZE);
        this.mBitmapCache = new HashMap<>();
    }
}
