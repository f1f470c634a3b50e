/*
 * Loads bitmaps for the image cache from four kinds of source (local files, raw resources,
 * MediaStore thumbnails and network URLs) and writes the results into the shared disk and memory
 * caches. processBitmap overrides the ImageResizer hook and dispatches on the LoadImage subtype.
 * The URL path checks the exact disk entry first, then a cached image of similar size, and only
 * then downloads, either into a DiskLruCache editor or straight into memory. One process-wide
 * instance is created by init and handed out by getInstance, so init must run first. All URL loads
 * share one lock.
 */
package com.quanora.framework.basiclibrary.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.HttpInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quanora.framework.basiclibrary.bitmapfun.entity.ImageWorkspace;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImage;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageFile;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageResource;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageThumb;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageUrl;
import com.quanora.framework.basiclibrary.http.HttpConnector;
import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;
import com.quanora.framework.basiclibrary.http.bitmapfun.HttpBitmapFunRequest;
import com.quanora.framework.basiclibrary.http.bitmapfun.HttpBitmapFunResponse;
import com.quanora.framework.basiclibrary.http.listener.HttpProgressListener;
import com.quanora.framework.basiclibrary.http.listener.TokenCallback;
import com.quanora.framework.basiclibrary.http.util.BitmapUtils;
import com.quanora.framework.basiclibrary.log.PALog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A simple subclass of {@link ImageResizer} that fetches and resizes images
 * fetched from a URL.
 */
@Instrumented
public class PAImageFetcher extends ImageResizer {
    /**
     * Tag used for most log lines in this class.
     */
    private static final String TAG = "PAImageFetcher";

    /**
     * Cache subdirectory name handed to ImageCacheParams in the constructor.
     */
    private static final String IMAGE_HEAD_ICON_CACHE_DIR = "thumbs";
    // 内存缓存可用的最大百分比
    private static final float MEM_CACHE_SIZE_PERCENT = 0.35f; // for heading and thumb images cache
    /**
     * The single shared instance; it stays null until init runs.
     */
    private static PAImageFetcher mPAImageFetcher;
    /**
     * Held across the whole lookup-then-download sequence in processUrlBitmap. There is one object
     * per instance, so every URL load on the fetcher runs one at a time, whatever its URL.
     */
    private Object mObjectHttpLock = new Object();
    /**
     * Cache settings built once in the constructor: the thumbs directory and the memory share set
     * in MEM_CACHE_SIZE_PERCENT.
     */
    private ImageCache.ImageCacheParams headIconCacheParams;
    /**
     * Passed to LoadImageUrl.getDownloadUrl each time a download URL is built.
     */
    private TokenCallback mTokenCallback;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep the passed context; resource decoding uses it.
     */
    protected Context mContext;

    // 重要 以下部分是获取实际图片的操作

    /**
     * Initialize the fetcher with its image cache and the callback that supplies download tokens.
     */
    private PAImageFetcher(Context context, TokenCallback tokenCallback) {
        super(context);
        mTokenCallback = tokenCallback;
        headIconCacheParams = new ImageCache.ImageCacheParams(context, IMAGE_HEAD_ICON_CACHE_DIR);
        headIconCacheParams.setMemCacheSizePercent(MEM_CACHE_SIZE_PERCENT);// 内存可用百分比
        // Registers the cache settings with the base class; mImageCache, used throughout below, is
        // inherited from there.
        addImageCache(headIconCacheParams);
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call builds the instance; later calls are ignored, even with another context
     * or callback.
     */
    public static void init(Context context, TokenCallback tokenCallback) {
        if (mPAImageFetcher == null) {
            mPAImageFetcher = new PAImageFetcher(context, tokenCallback);
        }
    }

    /**
     * Returns null until init has been called.
     */
    public static PAImageFetcher getInstance() {
        return mPAImageFetcher;
    }

    /**
     * Looks only at the disk cache and never downloads. It returns the clean file path of the
     * entry getMostBigImage picks for the URL, or null for an empty URL, a missing disk cache or
     * no entry.
     */
    public String getLocalPathByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mImageCache == null || mImageCache.mDiskLruCache == null) {
            return null;
        }
        DiskLruCache.Entry entry = mImageCache.mDiskLruCache.getMostBigImage(url);
        if (entry != null) {
            return entry.getCleanFile().getPath();
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getLocalPathByUrl but through getMostSmallImage, and the chosen file is
     * decoded whole, without sampling to a target size.
     */
    public Bitmap getThumbsBitmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (mImageCache == null || mImageCache.mDiskLruCache == null) {
            return null;
        }
        DiskLruCache.Entry entry = mImageCache.mDiskLruCache.getMostSmallImage(url);
        if (entry != null) {
            return BitmapFactoryInstrumentation.decodeFile(entry.getCleanFile().getPath());
        } else {
            return null;
        }
    }

    /**
     * Any Exception or OutOfMemoryError from a loader is printed and becomes a null result, so
     * callers see a failed load as null. Data that is not a file, resource or thumb request is
     * cast to LoadImageUrl, and another subtype would end here as null through the caught
     * ClassCastException.
     */
    @Override
    protected Bitmap processBitmap(LoadImage data) {
        try {
            if (data instanceof LoadImageFile) {
                // 本地文件图片处理
                return processFileBitmap((LoadImageFile) data);
            } else if (data instanceof LoadImageResource) {
                // 资源图片处理
                return processResourceBitmap((LoadImageResource) data, mContext);
            } else if (data instanceof LoadImageThumb) {
                // Thumb 获取本地缩略图
                return processThumbBitmap((LoadImageThumb) data);
            } else {
                // 服务器网络获取，保存再cache中，并且返回
                return processUrlBitmap((LoadImageUrl) data);
            }

        } catch (final Exception e) {
            ThrowableExtension.printStackTrace(e);
        } catch (final OutOfMemoryError e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Asks MediaStore for the thumbnail by source id and kind, then rotates it by the degree
     * BitmapUtils reads from the local path; a degree of 0 or less leaves it as is.
     */
    private Bitmap processThumbBitmap(LoadImageThumb data) {
        PALog.i(TAG, "imagecache manager " + data.getClass().getSimpleName() + "  threadName:"
                + Thread.currentThread().getName() + "  \u6b63\u5728\u4eceThumbnail\u83b7\u53d6\u56fe\u7247");
        Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(data.getApplication().getContentResolver(),
                data.getSourceId(), data.getTyle(), null);
        int decree = BitmapUtils.readPictureDegree(data.getLocalPath());
        if (decree > 0) {
            bitmap = BitmapUtils.rotaingImageView(decree, bitmap);
        }
        return bitmap;
    }

    /**
     * Decodes the raw resource at its full size; no target width or height is applied.
     */
    private Bitmap processResourceBitmap(LoadImageResource data, Context context) {
        PALog.i(TAG, "imagecache manager " + data.getClass().getSimpleName() + "  threadName:"
                + Thread.currentThread().getName() + "  \u6b63\u5728\u4eceResource\u83b7\u53d6\u56fe\u7247");
        return BitmapFactoryInstrumentation.decodeStream(context.getResources().openRawResource(data.getResource()));
    }

    /**
     * Only a regular file is decoded. A missing path or a directory returns null and nothing is
     * cached.
     */
    private Bitmap processFileBitmap(LoadImageFile data) {
        Bitmap bitmap = null;
        String localPath = data.getLocalPath();
        PALog.i(TAG, "imagecache manager " + data.getClass().getSimpleName() + "  threadName:"
                + Thread.currentThread().getName()
                + "  \u6b63\u5728\u4ece\u672c\u5730\u83b7\u53d6\u56fe\u7247  localPath\uff1a" + localPath);
        File file = new File(localPath);
        if (file.isFile()) {
            bitmap = getFileBitmap(data, file);
            // Rotation is applied after the resize in getFileBitmap, and the storage-cache write
            // below stores the rotated result.
            int decree = BitmapUtils.readPictureDegree(localPath);
            if (decree > 0) {
                bitmap = BitmapUtils.rotaingImageView(decree, bitmap);
            }
            // The caching step runs even if decoding failed and bitmap is null.
            if (data.isCacheStoregeAvailable()) {
                mImageCache.addBitmapToStoregeCache(bitmap, data, false);
            }
        }
        return bitmap;
    }

    /**
     * Opens the file and decodes through its descriptor, sampled toward the requested width and
     * height, then changeBitmapSize scales the result. Any exception is logged and gives null. The
     * stream is always closed in finally, and close errors are ignored.
     */
    private Bitmap getFileBitmap(LoadImageFile data, File file) {
        Bitmap bitmap = null;
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(file);
            FileDescriptor fd = fileStream.getFD();
            Bitmap sampled = decodeSampledBitmapFromDescriptor(fd, data.getWidth(), data.getHeight(), getImageCache());
            // 按目标宽高调整图片大小
            bitmap = BitmapUtils.changeBitmapSize(data.getWidth(), data.getHeight(), sampled);
        } catch (final Exception e) {
            PALog.w(TAG,
                    "imagecache manager " + data.getClass().getSimpleName() + "  threadName:"
                            + Thread.currentThread().getName() + "  \u83b7\u53d6\u672c\u5730\u56fe\u7247\u51fa\u9519");
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 保存网络下载图片到磁盘中 直接从内存中获取已经采样过的bitmap
     */
    private Bitmap processUrlBitmap(final LoadImageUrl data) {
        // Because the lock spans lookup and download, a second request for an image being fetched
        // waits here and then finds it in the disk cache instead of downloading it again.
        synchronized (mObjectHttpLock/* 防止并发下载保存多份同一种图片 */) {
            Bitmap bitmap = mImageCache.getBitmapFromDiskCache(data, true, false);
            if (bitmap == null) {
                // A hit on a similar-size image is written back under this request's own key, so
                // the next call is answered by the exact lookup above.
                bitmap = mImageCache.getBitmapFromSimiarityCache(data);
                if (bitmap == null) {
                    // 并未保存相似图片到缓存中
                    // 从网络获取图片 保存到缓存中，然后再显示
                    String urlString = data.getDownloadUrl(mTokenCallback);
                    PALog.i(TAG, "imagecache manager " + data.getClass().getSimpleName() + "  threadName:"
                            + Thread.currentThread().getName()
                            + "  \u6b63\u5728\u83b7\u53d6\u7f51\u7edc\u56fe\u7247  URL:" + urlString);
                    if (urlString != null) {
                        // The download goes through a disk editor only when the request allows
                        // storage caching and a disk cache exists; otherwise the image is kept in
                        // memory only.
                        if (data.isCacheStoregeAvailable() && mImageCache.mDiskLruCache != null) {
                            bitmap = saveUrlBitmapToCache(data, urlString);
                        } else {
                            bitmap = getUrlBitmap(data, urlString);
                        }
                    }
                } else {
                    // 保存相似图片至缓存中
                    mImageCache.addBitmapToStoregeCache(bitmap, data, false);
                }
            }
            return bitmap;
        }
    }

    /**
     * 保存图片到存储空间
     */
    private Bitmap saveUrlBitmapToCache(final LoadImageUrl data, String urlString) {
        Bitmap bitmap = null;
        try {
            // For URLs that isQiNiuImageUrl accepts, false is passed as the record flag to edit
            // and to the later read-back, and the result is not copied into the storage cache.
            boolean isQiNiuUrl = LoadImageUrl.isQiNiuImageUrl(urlString);
            boolean isRecordToDisk = !isQiNiuUrl;
            DiskLruCache.Editor editor = mImageCache.mDiskLruCache.edit(data, isRecordToDisk);
            // 从网络请求下载图像，并且保存在本地缓存
            PALog.i(TAG, "imagecache manager " + data.getClass().getSimpleName() + " threadName:"
                    + Thread.currentThread().getName()
                    + " \u4ece\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247\u5e76\u4e14\u4fdd\u5b58\u5230\u78c1\u76d8\u4e2d  key:"
                    + data.getCacheKey());
            if (editor != null) {
                // The response body is written into the editor's file, not into memory; the
                // request's handler comes from the load data.
                HttpBitmapFunRequest request = new HttpBitmapFunRequest(urlString, editor.getFile(), data.getHandler(),
                        "GET");
                request.setRepeatCount(1);
                request.setHttpListener(new HttpProgressListener() {
                    @Override
                    public void onProgress(HttpRequest request, float progressRate, long currentLength, long totalLength) {
                        // Forwards each progress event to the request's download-progress state.
                        LoadImageUrl.updateDownloadProgress(data, progressRate, currentLength, totalLength);
                    }

                    @Override
                    public void onHttpBegin(HttpRequest request) {

                    }

                    @Override
                    public void onHttpFinish(HttpResponse response) {

                    }
                });
                // The call is synchronous, so this thread blocks, still holding mObjectHttpLock,
                // until the request ends.
                HttpBitmapFunResponse response = (HttpBitmapFunResponse) HttpConnector.sendSynHttpRequest(request);
                // State codes 0 and 6 both commit the written file, recording the downloaded
                // length, content length and the pixel size read from the file. Only code 0 reads
                // a bitmap back; with 6 the bitmap stays null and the method ends with the warning
                // below.
                if (response.getStateCode() == 6
                        || response.getStateCode() == 0) {
                    // 以上两种情况都需要提交下载缓存
                    int[] whArr = BitmapUtils.getBitmapSize(editor.getFile().getPath());
                    editor.commit(response.getDonwloadLength(), response.getContentLength(), whArr[0], whArr[1]);
                    if (response.getStateCode() == 0) {
                        PALog.i(TAG, "imagecache manager " + data.getClass().getSimpleName() + " threadName:"
                                + Thread.currentThread().getName()
                                + " \u4ece\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247\u6210\u529f");
                        // 重新读到bitmap中
                        bitmap = mImageCache.getBitmapFromDiskCache(data, !isQiNiuUrl, isRecordToDisk);
                        if (isRecordToDisk) {
                            mImageCache.addBitmapToStoregeCache(bitmap, data, false);
                        }
                        return bitmap;
                    } else {
                        PALog.w(TAG, "imagecache manager " + data.getClass().getSimpleName() + " threadName:"
                                + Thread.currentThread().getName()
                                + " \u4ece\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247\u8d85\u65f6\uff0c\u5f53\u524d\u8fdb\u5ea6\uff1a"
                                + response.getDonwloadLength() + "  \u603b\u8fdb\u5ea6\uff1a"
                                + response.getContentLength());
                    }
                } else {
                    // Any other state code discards the partial file. Code 4 retries as a
                    // memory-only download through getUrlBitmap; every other code falls through
                    // and returns null.
                    editor.abort();
                    if (response.getStateCode() == 4) {
                        // 改为直接从网络获取图片
                        return getUrlBitmap(data, urlString);
                    }
                }
            } else {
                // 获取Editor失败
                PALog.w("TAG", "imagecache manager " + data.getClass().getSimpleName() + " threadName:"
                        + Thread.currentThread().getName()
                        + " \u4ece\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25 \u65e0\u6cd5\u521b\u5efa\u5185\u5b58\u533a\u57df");
            }
        } catch (final Exception e) {
            PALog.w(TAG, "imagecache manager " + data.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName() + "  \u51fa\u73b0\u9519\u8bef:" + e.toString());
            ThrowableExtension.printStackTrace(e);
            // Exceptions skip the final warning and return null at once.
            return null;
        }
        // Reached after code 6, a failure other than 4, or a null editor; in each case bitmap is
        // still null.
        if (bitmap == null) {
            PALog.w("TAG", "imagecache manager " + data.getClass().getSimpleName() + " threadName:"
                    + Thread.currentThread().getName()
                    + " \u4ece\u7f51\u7edc\u4e0b\u8f7d\u56fe\u7247\u5931\u8d25  \u7f51\u7edc\u539f\u56e0\u5bfc\u81f4?");
        }
        return bitmap;
    }

    /**
     * 添加内存缓存图片 并且保存到磁盘中
     *
     * @param file        外存文件
     */
    public void addCacheToStorage(String urlStr, File file, int w, int h, boolean isNeedClipBitmap,
                                  ImageWorkspace workspace) {
        // 先将原图写入磁盘
        LoadImageUrl data = new LoadImageUrl(workspace, urlStr, Integer.MAX_VALUE, Integer.MAX_VALUE);
        // First stores the given file under a key built with Integer.MAX_VALUE for both
        // dimensions.
        mImageCache.addBitmapToStoregeCache(file, data, true);

        // 再读取相似图片到内存中
        if (w > 0 && h > 0) {
            LoadImageUrl loadImageUrl = new LoadImageUrl(workspace, urlStr, w, h, isNeedClipBitmap);
            // 有可能存在相似图片直接返回，没有返回空
            Bitmap bitmap = mImageCache.getBitmapFromSimiarityCache(loadImageUrl);
            if (bitmap != null) {
                // 保存相似图片至缓存中
                mImageCache.addBitmapToStoregeCache(bitmap, loadImageUrl, false);
                // 同时加入内存缓存中
                if (workspace != null) {
                    // On Honeycomb and later a plain BitmapDrawable wraps the bitmap; on older
                    // releases a RecyclingBitmapDrawable does.
                    BitmapDrawable drawable = Utils.hasHoneycomb() ? new BitmapDrawable(mResources, bitmap)
                            : new RecyclingBitmapDrawable(mResources, bitmap);
                    if (mImageCache != null) {
                        mImageCache.addBitmapToMemCache(loadImageUrl, drawable);
                    }
                    // 同时加入工作区
                    mImageCache.addImageToWorkspace(loadImageUrl.getCacheKey(), workspace);
                }
            }
        }

    }

    /**
     * Returns the width and height recorded for the clean disk entry, values set by editor.commit
     * from the downloaded file; null when there is no clean entry.
     */
    public int[] getCacheImageSize(LoadImage load) {
        DiskLruCache.Entry entry = mImageCache.getCleanEntry(load.getCacheKey());
        if (entry != null) {
            return new int[]{entry.getWidth(), entry.getHegiht()};
        } else {
            return null;
        }
    }

    /**
     * Sets the JVM-wide http.keepAlive property to false, but only on SDK levels below Froyo; on
     * newer levels it does nothing.
     */
    public static void disableConnectionReuseIfNecessary() {
        // Disable HTTP keep-alive before Froyo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            System.setProperty("http.keepAlive", "false");
        }
    }

    /**
     * Downloads the whole body into a byte array, with 40-second connect and read timeouts, then
     * decodes it at the requested width and height. Only IOException is caught here; anything else
     * propagates to processBitmap, which returns null.
     */
    private Bitmap getUrlBitmap(final LoadImageUrl data, String urlString) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try {
            PALog.i(TAG, "imagecache manager " + data.getClass().getSimpleName() + " threadName:"
                    + Thread.currentThread().getName()
                    + " \u76f4\u63a5\u4ece\u7f51\u8def\u83b7\u53d6\u56fe\u7247\u65e0\u9700\u4fdd\u5b58\u5230\u78c1\u76d8");
            disableConnectionReuseIfNecessary();
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());
            urlConnection.setConnectTimeout(40 * 1000);
            urlConnection.setReadTimeout(40 * 1000);
            in = urlConnection.getInputStream();
            int totalLength = urlConnection.getContentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            long receivedLength = 0;
            byte[] buff = new byte[1024];
            int len = 0;
            // The buffer is read in chunks of up to 1024 bytes, and progress is reported after
            // each one.
            while ((len = in.read(buff)) > 0) {
                receivedLength += len;
                out.write(buff, 0, len);
                // Progress is a percentage, not a fraction. For a 2048-byte body, the first
                // 1024-byte read gives 1024 / 2048 * 100 = 50.
                float progressRate = ((float) receivedLength / (float) totalLength) * 100;
                LoadImageUrl.updateDownloadProgress(data, progressRate, receivedLength, totalLength);
            }
            bitmap = BitmapUtils.getBitmap(out.toByteArray(), data.getWidth(), data.getHeight());

        } catch (final IOException e) {
            PALog.w(TAG, "imagecache manager " + data.getClass().getSimpleName() + "  threadName:"
                    + Thread.currentThread().getName()
                    + "  getUrlBitmap \u5199\u5165\u7f13\u5b58\u5230\u786c\u76d8\u5931\u8d25");
            ThrowableExtension.printStackTrace(e);
        } finally {
            // The connection is disconnected and the stream closed whether or not the download
            // succeeded; close errors are ignored.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * image pulled from memory cache. 从内存缓存中获取
     */
    public Bitmap getBitmapFromMemCache(String data) {
        // Looks only in the memory cache under the given key string, with no disk fallback, and
        // unwraps the drawable's bitmap.
        BitmapDrawable memDrawable = mImageCache.getBitmapFromMemCache(data);
        if (memDrawable != null)
            return memDrawable.getBitmap();
        else
            return null;
    }

    /*
     * 清除内存中对于页面的引用
     */
    public void destoryWorkspace(ImageWorkspace workspace) {
        // Delegates to the image cache, which drops the references it holds for this workspace.
        mImageCache.destoryImageWorksapce(workspace);
    }

    public void startWorkspace(ImageWorkspace workspace) {
        // Delegates to the image cache to start tracking the given workspace.
        mImageCache.startImageWorkspace(workspace);
    }

}
