package com.quanora.framework.basiclibrary.bitmapfun.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.widget.ImageView;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.quanora.framework.basiclibrary.bitmapfun.entity.ImageWorkspace;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImage;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageFile;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageResource;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageResponse;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageThumb;
import com.quanora.framework.basiclibrary.bitmapfun.entity.LoadImageUrl;
import com.quanora.framework.basiclibrary.log.PALog;

import java.lang.ref.WeakReference;

/**
 * This class wraps up completing some arbitrary long running work when loading 
 * a bitmap to an ImageView. It handles things like using a memory and disk 
 * cache, running the work in a background thread and setting a placeholder 
 * image.
 */
@Instrumented
public abstract class ImageWorker {
    private static final String TAG = "ImageWorker";
    private static final int FADE_IN_TIME = 200;

    private ImageCache.ImageCacheParams mImageCacheParams;
    private Bitmap mLoadingBitmap;
    private boolean mFadeInBitmap = false;
    private boolean mExitTasksEarly = false;
    protected boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();

    protected Resources mResources;

    /**
     * Message codes dispatched by CacheAsyncTask.
     */
    private static final int MESSAGE_CLEAR = 0;
    private static final int MESSAGE_INIT_DISK_CACHE = 1;
    private static final int MESSAGE_FLUSH = 2;
    private static final int MESSAGE_CLOSE = 3;

    protected ImageCache mImageCache;

    protected ImageWorker(Context context) {
        mResources = context.getResources();
    }

    /**
     * 加载图片
     *
     * @param data 加载图片的类
     *             带有ImageWorkspace
     * @param imageView 加载图片的集件
     */
    public void loadImage(LoadImage data, ImageView imageView) {
        // With no default, the placeholder falls back to the bitmap the view already shows.
        loadImage(data, imageView, (Bitmap) null);
    }

    /**
     * 加载图片
     *
     * @param data 加载图片的类
     *             带有ImageWorkspace
     * @param imageView 加载图片的控件
     * @param res 默认使用的图片资源
     */
    public void loadImage(LoadImage data, ImageView imageView, int res) {
        // The placeholder is loaded through the memory cache and tied to the request's workspace.
        Bitmap loadingBitmap = getResourceBitmap(res, data.getImageWorksapce());
        loadImage(data, imageView, loadingBitmap);
    }

    public void loadImage(LoadImage data, View imageView, int res) {
        Bitmap loadingBitmap = getResourceBitmap(res, data.getImageWorksapce());
        loadImage(data, imageView, loadingBitmap);
    }

    /**
     * ImageViews use their image drawable, other views their background.
     */
    private static Drawable getViewDrawable(View imageView){
        if(imageView instanceof ImageView){
            return ((ImageView) imageView).getDrawable();
        }
        return imageView.getBackground();
    }

    /**
     * AsyncDrawable is a BitmapDrawable, so while a load is pending this returns that load's
     * placeholder bitmap.
     */
    private static Bitmap getViewBitmap(View view) {
        Bitmap bitmap = null;
        Drawable drawable = getViewDrawable(view);
        if(drawable instanceof BitmapDrawable ){
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        return bitmap;
    }
    /**
     * Mirrors getViewDrawable so the drawable is written where it is later read back from.
     */
    private static void setViewImageDrawable(View imageView,Drawable d){
        if(imageView instanceof ImageView){
            ((ImageView) imageView).setImageDrawable(d);
        }else{
            imageView.setBackgroundDrawable(d);
        }
    }
    /**
     * 加载图片的方法
     *
     * @param data 加载图片的类
     *             带有ImageWorkspace
     * @param imageView 加载图片的控件
     * @param defaultBitmap 默认使用的图片
     */
    public void loadImage(LoadImage data, View imageView, Bitmap defaultBitmap) {

        if(data != null && data.isComplete() &&(mImageCache == null || !mImageCache.isDestoryWorkspace(data.getImageWorksapce()))) {
            Bitmap bitmap = null;
            // Placeholder order: the given default bitmap if it is still usable, otherwise
            // whatever bitmap the view already shows, so a reused view keeps its old image until
            // the new one arrives.
            if(defaultBitmap != null && !defaultBitmap.isRecycled()){
                bitmap = defaultBitmap;
            }else {
                bitmap = getViewBitmap(imageView);
            }

            final BitmapDrawable value;
            if(mImageCache != null && data.isCacheMemoryAvailable()) {
                value = mImageCache.getBitmapFromMemCache(data.getCacheKey());
            } else {
                value = null;
            }

            // Registered before the hit/miss check, so the key is tied to the workspace on both
            // paths.
            if(mImageCache != null) {
                mImageCache.addImageToWorkspace(data.getCacheKey(),data.getImageWorksapce());
            }

            if (value != null ) {
                // Bitmap found in memory cache
                setViewImageDrawable(imageView,value);
                // A memory hit is applied and reported synchronously with status 200 and the
                // bitmap's size.
                LoadImage.finishDownload(new LoadImageResponse(200,value.getBitmap().getWidth(),value.getBitmap().getHeight(),data));
            }else if (cancelPotentialWork(data, imageView)) {
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                // The view holds this drawable and the drawable holds the task weakly; this link
                // is how later calls on the same view find and cancel the task.
                final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, bitmap, task);
                setViewImageDrawable(imageView,asyncDrawable);
                // Routing: file, thumb and resource loads go to the local executor; a URL already
                // in the disk cache goes to the HTTP-local executor; any other URL or type goes to
                // the HTTP executor.
                if (data instanceof LoadImageFile || data instanceof LoadImageThumb ||data instanceof LoadImageResource) {
                    PALog.i(TAG,"imagecache manager " + data.getClass().getSimpleName() + "  threadName:"+Thread.currentThread().getName() + "  开启额外线程加载本地图片");
                    task.executeOnExecutor(AsyncTask.DUAL_LOCAL_IMAGE_THREAD_EXECUTOR, data);
                } else {
                    if(data instanceof LoadImageUrl) {
                        LoadImageUrl dataUrl = (LoadImageUrl)data;
                        if(isExistLocalCache(dataUrl)) {
                            PALog.i(TAG,"imagecache manager " + data.getClass().getSimpleName() + "  threadName:"+Thread.currentThread().getName() + "  开启额外线程加载本地图片");
                            task.executeOnExecutor(AsyncTask.DUAL_HTTP_LOCAL_IMAGE_THREAD_EXECUTOR, data);
                        }else{
                            PALog.i(TAG,"imagecache manager " + data.getClass().getSimpleName() + "  threadName:"+Thread.currentThread().getName() + "  开启加载网络图片" + "  URL:" + dataUrl.getUrl());
                            task.executeOnExecutor(AsyncTask.DUAL_HTTP_IMAGE_THREAD_EXECUTOR, data);
                        }
                    } else {
                        task.executeOnExecutor(AsyncTask.DUAL_HTTP_IMAGE_THREAD_EXECUTOR, data);
                    }

                }
            }
        } else {
            // Invalid or destroyed-workspace requests still cancel pending work on the view and
            // report an error response; a null request has no listener to report to.
            PALog.e(TAG, "imagecache manager " + (data != null ? data.getClass().getSimpleName() : null) + "  threadName:"+Thread.currentThread().getName() + "  图片请求对象不可用");
            cancelPotentialWork(data, imageView);
            // A recycled default becomes null, so the view gets a BitmapDrawable with no bitmap
            // rather than a recycled one.
            if(defaultBitmap != null && defaultBitmap.isRecycled()) {
                defaultBitmap = null;
            }
            // The view is left untouched once its workspace has been destroyed.
            if(data == null || mImageCache == null || !mImageCache.isDestoryWorkspace(data.getImageWorksapce())) {
                setViewImageDrawable(imageView,new BitmapDrawable(mResources,defaultBitmap));
            }
            if (data != null) {
                LoadImage.finishDownload(LoadImageResponse.createErrorResponse(data));
            }
        }
    }

    /**
     * Returns the bitmap of a raw resource, taken from the memory cache or
     * decoded if missing or recycled, and registers it with the workspace.
     *
     * @param resId
     *            raw resource id of the image
     */
    public Bitmap getResourceBitmap(int resId,ImageWorkspace workspace) {
        // Resource placeholders share the memory cache, keyed by a fixed prefix plus the resource
        // id, so each resId maps to one entry.
        String key = "resource_zhangsan" + resId;
        Bitmap bitmap = null;
        try {
            final BitmapDrawable valueLocal = mImageCache.getBitmapFromMemCache(key);
            BitmapDrawable value;
            // A cached resource bitmap is reused unless recycled; otherwise the raw resource is
            // decoded again.
            if(valueLocal != null && !valueLocal.getBitmap().isRecycled()){
                value = valueLocal;
            }else {
                bitmap = decodeResourceBitmap(resId);
                value = new BitmapDrawable(bitmap);
            }

            if(value != null) {
                bitmap = value.getBitmap();
            }
            // Stored and tied to the workspace even on a cache hit.
            mImageCache.addBitmapToMemCache(key,value,workspace);
            mImageCache.addImageToWorkspace(key,workspace);
        } catch (Throwable e) {
            PALog.e(TAG,"failed to get resource bitmap.");
        }
        return bitmap;
    }

    public Bitmap decodeResourceBitmap(int resId){
        return BitmapFactoryInstrumentation.decodeStream(mResources.openRawResource(resId));
    }

    /**
     * Set placeholder bitmap that shows when the the background thread is
     * running.
     *
     * @param bitmap
     */
    public void setLoadingImage(Bitmap bitmap) {
        mLoadingBitmap = bitmap;
    }

    /**
     * Set placeholder bitmap that shows when the the background thread is
     * running.
     *
     * @param resId
     */
    public void setLoadingImage(int resId) {
        mLoadingBitmap = BitmapFactoryInstrumentation.decodeResource(mResources, resId);
    }

    /**
     * Adds an {@link ImageCache} to this {@link ImageWorker} to handle disk
     * and memory bitmap caching.
     *
     * @param cacheParams
     *            The cache parameters to use.
     */
    public void addImageCache(ImageCache.ImageCacheParams cacheParams) {
        mImageCacheParams = cacheParams;
        // The cache object is available immediately; only disk cache setup runs in the background.
        mImageCache = ImageCache.getInstance(mImageCacheParams);
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    /**
     * Adds an {@link ImageCache} to this {@link ImageWorker} to handle disk
     * and memory bitmap caching.
     *
     * @param context
     * @param diskCacheDirectoryName See
     *            {@link ImageCache.ImageCacheParams#ImageCacheParams(Context, String)}.
     */
    public void addImageCache(final Context context, final String diskCacheDirectoryName) {
        mImageCacheParams = new ImageCache.ImageCacheParams(context, diskCacheDirectoryName);
        mImageCache = ImageCache.getInstance(mImageCacheParams);
        new CacheAsyncTask().execute(MESSAGE_INIT_DISK_CACHE);
    }

    /**
     * If set to true, the image will fade-in once it has been loaded by the
     * background thread.
     */
    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    /**
     * Unpausing wakes waiting tasks so they see the exit flag and skip their work instead of
     * staying blocked.
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }


    public boolean isExistLocalCache(LoadImageUrl object) {

        boolean result = false;
        if(mImageCache != null) {
            result = mImageCache.hasLocalCache(object.getCacheKey());
        }
        return result;
    }

    /**
     * 获取 ImageCache 对象
     *
     * @return
     */
    protected ImageCache getImageCache(){
        return mImageCache;
    }

    /**
     * Subclasses should override this to define any processing work that must
     * happen to produce the final bitmap. This will be executed in a
     * background thread and be long running. For example, you could resize a
     * large bitmap here, or pull down an image from the network.
     *
     * @param data The data to identify which image to process, as provided by
     *            {@link ImageWorker#loadImage(LoadImage, ImageView)}
     * @return The processed bitmap
     */
    protected abstract Bitmap processBitmap(LoadImage data);

    /**
     * Cancels any pending work attached to the provided ImageView.
     * @param imageView
     */
    public static void cancelWork(ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null) {
            bitmapWorkerTask.cancel(true);
            PALog.d(TAG, "httpFrame cancelWork - " +
                    "cancelled work for " + bitmapWorkerTask.data);
        }
    }

    /**
     * Returns true if the current download has been canceled or if there was no
     * download in progress on this image view.
     * Returns false if the download in progress deals with the same url. The
     * download is not stopped in that case.
     */
    public static boolean cancelPotentialWork(LoadImage data, View imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            final LoadImage bitmapData = bitmapWorkerTask.data;
            // A task's data is only assigned once doInBackground starts, so a task still queued
            // has null data and is always cancelled, even when the new request is for the same
            // image.
            if (bitmapData == null || !bitmapData.equals(data) ) {
                bitmapWorkerTask.cancel(true);
                PALog.d(TAG, "httpFrame cancelPotentialWork - cancelled work for " + data);
            } else {
                // The same work is already in progress.
                return false;
            }
        }
        return true;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active work task (if any) associated with this imageView.
     * null if there is no such task.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(View imageView) {
        if (imageView != null) {
            final Drawable drawable = getViewDrawable(imageView);
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * The actual AsyncTask that will asynchronously process the image.
     */
    private class BitmapWorkerTask extends AsyncTask<LoadImage, Void, BitmapDrawable> {
        private LoadImage data;
        /**
         * Weak so a pending task does not keep the view alive.
         */
        private final WeakReference<View> imageViewReference;

        public BitmapWorkerTask(View imageView) {
            imageViewReference = new WeakReference<View>(imageView);
        }

        /**
         * Background processing.
         */
        @Override
        protected BitmapDrawable doInBackground(LoadImage... params) {
            // Assigned here rather than in the constructor, so cancelPotentialWork sees null until
            // the task actually runs.
            data = params[0];

            final String dataString = data.getClass().getSimpleName();
            BitmapDrawable drawable = null;
            PALog.d(TAG, "imagecache manager " + dataString + "  threadName:"+Thread.currentThread().getName() + "  图片加载任务开始");

            // Wait here if work is paused and the task is not cancelled
            synchronized (mPauseWorkLock) {
                // The loop re-checks after every wake; an interrupt is swallowed and only ends the
                // wait if the task was cancelled or work was unpaused.
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {}
                }
            }

            Bitmap bitmap = null;
            // Disk cache first; skipped when cancelled, when the view no longer belongs to this
            // task, or when exiting early.
            if (mImageCache != null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                PALog.i(TAG, "imagecache manager " + dataString + "  threadName:"+Thread.currentThread().getName() + "  正在从缩略图缓存中获取图片");
                bitmap = mImageCache.getBitmapFromDiskCache(data,false,false);
            }

            PALog.i(TAG, "imagecache manager " + dataString + "  threadName:"+Thread.currentThread().getName() + "  正在从缩略图缓存中获取图片完毕");

            // If the bitmap was not found in the cache, then call processBitmap.
            if (bitmap == null && !isCancelled() && getAttachedImageView() != null && !mExitTasksEarly) {
                bitmap = processBitmap(params[0]);
            }

            // If the bitmap was processed, wrap it in a drawable.
            if (bitmap != null && !bitmap.isRecycled()){
                PALog.i(TAG, "imagecache manager " + dataString + "  threadName:"+Thread.currentThread().getName() + "  图片获取成功  width:"+bitmap.getWidth() + "  height:"+bitmap.getHeight() + "  dataWidth:"+data.getWidth() + "  dataHeight:"+data.getHeight());
                // Honeycomb and later use a plain BitmapDrawable; older versions wrap the bitmap
                // in RecyclingBitmapDrawable.
                if(Utils.hasHoneycomb() ){
                    drawable = new BitmapDrawable(mResources, bitmap);
                }else{
                    drawable = new RecyclingBitmapDrawable(mResources, bitmap);
                }
            }else{
                PALog.w(TAG, "imagecache manager " + dataString + "  threadName:"+Thread.currentThread().getName() + "  图片获取失败");
            }
            PALog.w(TAG, "imagecache manager " + dataString + "  threadName:"+Thread.currentThread().getName() + "  图片加载任务结束");

            return drawable;
        }

        /**
         * Once the image is processed, associates it to the imageView
         */
        @Override
        protected void onPostExecute(BitmapDrawable value) {
            // if cancel was called on this task or the "exit early" flag is set then we're done
            if (isCancelled() || mExitTasksEarly) {
                value = null;
            }

            final View imageView = getAttachedImageView();
            if (value != null && imageView != null) {
                // For a destroyed workspace the bitmap is recycled and neither cached, reported
                // nor shown.
                if(mImageCache == null || !mImageCache.isDestoryWorkspace(data.getImageWorksapce())) {
                    if(mImageCache != null){
                        mImageCache.addBitmapToMemCache(data,value);
                    }
                    LoadImage.finishDownload(new LoadImageResponse(200,value.getBitmap().getWidth(),value.getBitmap().getHeight(),data));

                    PALog.d(TAG, "httpFrame" + " onPostExecute - setting bitmap");
                    setImageDrawable(imageView, value);

                } else if(value.getBitmap() != null){
                    value.getBitmap().recycle();
                }
            } else {
                LoadImage.finishDownload(LoadImageResponse.createErrorResponse(data));

            }
        }

        @Override
        protected void onCancelled(BitmapDrawable value) {
            super.onCancelled(value);
            // Wakes any task still blocked in the pause wait so it can see the cancellation.
            synchronized (mPauseWorkLock) {
                mPauseWorkLock.notifyAll();
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's task still
         * points to this task as well. Returns null otherwise.
         */
        private View getAttachedImageView() {
            // Null when the view was collected or has since been bound to another task, which
            // makes results of stale tasks get dropped.
            final View imageView = imageViewReference.get();
            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            if (this == bitmapWorkerTask) {
                return imageView;
            }

            return null;
        }

    }

    /**
     * A custom Drawable that will be attached to the imageView while the work is in progress.
     * Contains a reference to the actual worker task, so that it can be stopped if a new binding is
     * required, and makes sure that only the last started worker task can bind its result.
     */
    private static class AsyncDrawable extends BitmapDrawable {
        /**
         * Weak so the drawable does not keep a finished or abandoned task alive.
         */
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,BitmapWorkerTask bitmapWorkerTask) {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask() {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * Called when the processing is complete and the final drawable should be
     * set on the ImageView.
     *
     * @param imageView
     * @param drawable
     */
    private void setImageDrawable(View imageView, Drawable drawable) {
        if (mFadeInBitmap) {
            // Transition drawable with a transparent drawable and the final drawable
            final TransitionDrawable td =
                    new TransitionDrawable(new Drawable[] {
                            new ColorDrawable(android.R.color.transparent),
                            drawable
                    });
            // Fade-in shows the loading bitmap behind the transition's first layer; for a view
            // that is not an ImageView the next call replaces this background with the transition.
            imageView.setBackgroundDrawable(new BitmapDrawable(mResources, mLoadingBitmap));

            setViewImageDrawable(imageView,td);
            // Fade duration in milliseconds.
            td.startTransition(FADE_IN_TIME);
        } else {
            setViewImageDrawable(imageView,drawable);
        }

    }

    /**
     * Pause any ongoing background work. This can be used as a temporary
     * measure to improve performance. For example background work could
     * be paused when a ListView or GridView is being scrolled using a
     * {@link android.widget.AbsListView.OnScrollListener} to keep
     * scrolling smooth.
     * <p>
     * If work is paused, be sure setPauseWork(false) is called again
     * before your fragment or activity is destroyed (for example during
     * {@link android.app.Activity#onPause()}), or there is a risk the
     * background thread will never finish.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            // Waiters are only woken on unpause; pausing just makes new loops wait.
            if (!mPauseWork) {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    protected void initDiskCacheInternal() {
        if (mImageCache != null) {
            mImageCache.initDiskCache();
        }
    }

    protected void clearCacheInternal() {
        if (mImageCache != null) {
            mImageCache.clearCache();
        }
    }

    protected void flushCacheInternal() {
        if (mImageCache != null) {
            mImageCache.flush();
        }
    }

    protected void closeCacheInternal() {
        if (mImageCache != null) {
            mImageCache.close();
            // After closing, the *Internal helpers become no-ops and tasks skip their cache steps.
            mImageCache = null;
        }
    }

    public void clearCache() {
        new CacheAsyncTask().execute(MESSAGE_CLEAR);
    }

    public void flushCache() {
        new CacheAsyncTask().execute(MESSAGE_FLUSH);
    }

    public void closeCache() {
        new CacheAsyncTask().execute(MESSAGE_CLOSE);
    }

    /**
     * The method that will be called in the background thread to handle the
     * cache tasks.
     */
    protected class CacheAsyncTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            // params[0] must be one of the Integer message codes; other codes do nothing.
            switch ((Integer)params[0]) {
                case MESSAGE_CLEAR:
                    clearCacheInternal();
                    break;
                case MESSAGE_INIT_DISK_CACHE:
                    initDiskCacheInternal();
                    break;
                case MESSAGE_FLUSH:
                    flushCacheInternal();
                    break;
                case MESSAGE_CLOSE:
                    closeCacheInternal();
                    break;
            }
            return null;
        }
    }

    /**
     * Get the bitmap in the future callback.
     *
     * @param data
     * @param callback
     */
    public void getBitmap(LoadImage data, LoadCallback callback) {
        // Invalid requests call back synchronously with null; valid ones deliver the result on
        // completion.
        if(data != null && data.isComplete()) {
            new BitmapDownloadTask(data,callback).execute();
        } else {
            PALog.e(TAG, "imagecache manager  threadName:"+Thread.currentThread().getName() + "  图片请求对象不可用");
            if (callback != null){
                callback.onFinish(null);
            } else {
                PALog.e(TAG, "imagecache manager  threadName:"+Thread.currentThread().getName() + "  callback  为null");
            }
        }
    }

    private class BitmapDownloadTask extends AsyncTask<Void, Void, Bitmap> {
        private LoadImage data;
        private LoadCallback callback;

        public BitmapDownloadTask(LoadImage data, LoadCallback callback) {
            this.callback = callback;
            this.data = data;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap bitmap = null;
            if(mImageCache != null && data.isCacheMemoryAvailable()){
                final BitmapDrawable value = mImageCache.getBitmapFromMemCache(data.getCacheKey());

                if (value != null && value.getBitmap() != null && !value.getBitmap().isRecycled()) {
                    // Bitmap found in memory cache
                    bitmap =  value.getBitmap();
                }

            }

            // Wait here if work is paused and the task is not cancelled
            synchronized (mPauseWorkLock) {
                while (mPauseWork && !isCancelled()) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {}
                }
            }
            if (mImageCache != null && !isCancelled()) {
                PALog.d(TAG, "imagecache manager  threadName:"+Thread.currentThread().getName() + "  正在从缩略图缓存中获取图片");
                bitmap = mImageCache.getBitmapFromDiskCache(data,false,false);
            }
            // processBitmap runs only when no cached bitmap was found and the task is not
            // cancelled.
            if (bitmap == null && !isCancelled()){
                bitmap = processBitmap(data);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (callback != null){
                callback.onFinish(bitmap);
            } else {
                PALog.e(TAG, "imagecache manager callback  为null");
            }
        }
    }

    /**
     * 回调接口
     */
    public interface LoadCallback {
         void onFinish(Bitmap bitmap);
    }
}
