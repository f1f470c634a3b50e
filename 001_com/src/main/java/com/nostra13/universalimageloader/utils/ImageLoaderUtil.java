/*
 * Wraps the image-loading library behind static helpers that build display options, set up the
 * shared loader on first use and start display or load requests. Each loadImage variant turns its
 * drawable ids into DisplayImageOptions, fetches the loader through getImageLoader, which
 * initialises it from getImgConfig, and hands the request over. The option builders share one
 * rule: a drawable id of 0 falls back to the default drawable from the getters at the end. Every
 * loading method goes through getImageLoader, so callers need no separate setup step.
 */
package com.nostra13.universalimageloader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.AuthImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixrovo.baselib.R;

import java.io.File;
import java.io.IOException;

/**
 * Library: UniversalImageLoader <br>
 * usage:<br>
 * 使用图片加载库的封装 <br>
 */
public class ImageLoaderUtil {

    /**
     * 默认加载图片的尺寸<br>
     * 
     */
    public static final String DEFAULT_IMAGE_SIZE = "120x120";

    /**
     * 使用默认的加载图，加载图片<br>
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl, int defaultImage) {
        // Passes the same id as both error and loading drawable, so one picture covers loading,
        // failure and an empty URI.
        loadImage(context, imageView, imageUrl, defaultImage, defaultImage);
    }

    /**
     * 使用默认的加载图，加载图片<br>
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl, int defaultImage,
                                 ImageLoadingListener imageLoadingListener) {
        // Screen adjustment is off here, and the one id fills the loading, empty-URI and failure
        // slots.
        DisplayImageOptions options = getImageOptionsPress(defaultImage, defaultImage, false);
        ImageLoader imageLoader = getImageLoader(context);
        if (imageLoader == null) {
            return;
        }
        imageLoader.displayImage(imageUrl, imageView, options, imageLoadingListener);
    }

    public static void loadImage(Context context, ImageView imageView, String imageUrl, int defaultImage,
                                 boolean adjustScreen, ImageLoadingListener imageLoadingListener) {
        DisplayImageOptions options = getImageOptionsPress(defaultImage, defaultImage, adjustScreen);
        ImageLoader imageLoader = getImageLoader(context);
        if (imageLoader == null) {
            return;
        }
        imageLoader.displayImage(imageUrl, imageView, options, imageLoadingListener);
    }

    /**
     * 使用指定的加载图，加载图片<br>
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl, int errorImage,
                                 int loadingImage) {
        loadImage(context, imageView, imageUrl, errorImage, loadingImage, false);
    }

    // 开启图片按屏幕大小加载
    public static void loadImage(Context context, ImageView imageView, String imageUrl, int errorImage,
                                 int loadingImage, boolean adjustScreenSize) {
        // For example, errorImage 0 with a nonzero loadingImage gives that loading drawable, plus
        // the default drawable for empty URIs and failures.
        DisplayImageOptions options = getImageOptionsPress(errorImage, loadingImage, adjustScreenSize);
        ImageLoader imageLoader = getImageLoader(context);
        if (imageLoader != null) {
            imageLoader.displayImage(imageUrl, imageView, options);
        }
    }

    /**
     * 使用指定的选项加载图片<br>
     */
    public static void loadImage(Context context, ImageView imageView, String imageUrl, DisplayImageOptions options) {
        // Uses the caller's options as given; the circle and local helpers build their own options
        // and end here.
        ImageLoader imageLoader = getImageLoader(context);
        imageLoader.displayImage(imageUrl, imageView, options);
    }

    public static void loadImage(Context context, ImageViewAware imageAware, String imageUrl,
                                 DisplayImageOptions options) {

        ImageLoader imageLoader = getImageLoader(context);
        imageLoader.displayImage(imageUrl, imageAware, options);
    }

    /**
     * 获取imageloader，未初始化时先进行初始化<br>
     */
    public static ImageLoader getImageLoader(Context context) {
        // The loader is a process-wide singleton, so the configuration applied on the first call
        // is shared by every later call, whatever context that call passes.
        ImageLoader imageLoader = ImageLoader.getInstance();// 创建图片加载器

        if (!imageLoader.isInited()) {
            // 初始化图片加载器
            ImageLoaderConfiguration imageConfig = getImgConfig(context);
            // A null context yields no configuration, so the loader is returned uninitialised and
            // a later call with a context can still initialise it.
            if (imageConfig != null)
                imageLoader.init(imageConfig);
        }

        return imageLoader;
    }

    /**
     * 取得显示图片的按屏幕大小调整的选项<br>
     */
    public static DisplayImageOptions getImageOptionsPress(int errorImage, int loadingImage, boolean adjustScreenSize) {
        DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(errorImage, loadingImage, adjustScreenSize);
        if (builder == null)
            return null;

        DisplayImageOptions options = builder.build();
        return options;
    }

    /**
     * 取得显示图片的按屏幕大小调整的选项的构造器<br>
     */
    public static DisplayImageOptions.Builder getDisplayImageOptionsBuilder(int errorImage, int loadingImage,
                                                                            boolean adjustScreenSize) {
        // Zero ids are replaced: loading falls back to getImageDefaultBG, and empty URI and
        // failure fall back to getImageErrorBG. ARGB_8888 keeps full colour at four bytes per
        // pixel. resetViewBeforeLoading clears the view before each load, so a recycled view does
        // not keep showing its old picture. Images are cached in memory and on disk, rotated by
        // their EXIF data and scaled down exactly to the target size.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingImage == 0 ? getImageDefaultBG() : loadingImage)
            .showImageForEmptyUri(errorImage == 0 ? getImageErrorBG() : errorImage)
            .showImageOnFail(errorImage == 0 ? getImageErrorBG() : errorImage)
            .bitmapConfig(Bitmap.Config.ARGB_8888).resetViewBeforeLoading(true).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY);

        return builder;
    }

    /**
     * 取得显示图片的选项<br>
     */
    public static DisplayImageOptions.Builder createFullImageOptions(int errorImage, int loadingImage) {

        // Differs from the builder above in two ways: it does not reset the view, and it uses
        // RGB_565 at two bytes per pixel. A 1000x1000 image then takes about 2 MB instead of 4 MB.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingImage == 0 ? getImageDefaultBG() : loadingImage)
            .showImageForEmptyUri(errorImage == 0 ? getImageErrorBG() : errorImage)
            .showImageOnFail(errorImage == 0 ? getImageErrorBG() : errorImage)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY);

        return builder;
    }

    /**
     * 取得从本地加载图片的选项
     */
    public static DisplayImageOptions.Builder createLocalImageOptions(int errorImage, int loadingImage) {
        // Used by loadLocalCircleImage for file paths. Nothing is cached in memory or on disk, and
        // each load waits 50 ms before starting.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
            .showImageOnLoading(loadingImage == 0 ? getImageDefaultBG() : loadingImage)
            .showImageForEmptyUri(errorImage == 0 ? getImageErrorBG() : errorImage)
            .showImageOnFail(errorImage == 0 ? getImageErrorBG() : errorImage)
            .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true).delayBeforeLoading(50).cacheInMemory(false)
            .cacheOnDisk(false).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY);
        return builder;
    }

    /**
     * 获得应用共用的imageloader配置<br>
     */
    public static ImageLoaderConfiguration getImgConfig(Context context) {
        // Returns null before touching storage or building anything.
        if (context == null)
            return null;

        // 构造图片加载器的可选特定，例如图片加载的失败图片，缓存，下载器等
        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder()
            .showImageOnLoading(getImageDefaultBG()).showImageForEmptyUri(getImageErrorBG())
            .showImageOnFail(getImageErrorBG()).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY);

        // Gives the memory cache one eighth of the heap limit; for example, a 256 MB maximum
        // yields 33,554,432 bytes (32 MB).
        final int MEMORY_CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 8);

        Log.d("imageloader", "memoryCacheSize-->" + MEMORY_CACHE_SIZE);

        // The directory comes from ImageLoaderPath: the app's external files directory when
        // storage is mounted, or an empty path when it is not. Only its last level is created if
        // it is missing.
        File file = new File(ImageLoaderPath.getDefaultCachePath(context.getApplicationContext()));
        if (!file.exists()) {
            file.mkdir();
        }

        // Three worker threads at lowered priority take queued tasks newest first (LIFO), so the
        // most recently requested images load first. Disk files are named by an MD5 of the URI and
        // downloads go through AuthImageDownloader. The options built above become the default for
        // requests that pass none.
        LruMemoryCache lruMemoryCache = new LruMemoryCache(MEMORY_CACHE_SIZE);
        // 构造ImageLoaderConfiguration，使用默认的
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(3)
            .threadPriority(3)
            .diskCache(createDiskCache(file)) // 设置磁盘缓存路径
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(100).diskCacheExtraOptions(1080, 1920, null)
            .memoryCache(lruMemoryCache).defaultDisplayImageOptions(build.build()).memoryCacheSize(MEMORY_CACHE_SIZE)
            .imageDownloader(new AuthImageDownloader(context.getApplicationContext()))
            .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
            .build();// 开始构建

        return config;
    }

    private static DiskCache createDiskCache(File file) {
        try {
            // LRU disk cache in the given directory with no reserve directory, 52,428,800 bytes
            // (50 MB) and at most 100 files, the same limits set on the configuration builder.
            return new LruDiskCache(file, null, new Md5FileNameGenerator(), 50 * 1024 * 1024, 100);
        } catch (IOException e) {
            Log.w("imageloader", "disk cache init failed", e);
            // The failure is logged and null is returned, so the configuration is built without
            // this disk cache.
            return null;
        }
    }

    /**
     * 从网络获取图片，并将图片加载到指定的监听器中去<br>
     */
    public static void loadImageListener(ImageLoadingListener listener, String url, DisplayImageOptions options,
                                          Context context) {
        ImageLoader imageLoader = getImageLoader(context);

        // With null options the overload without options is used, and display settings fall to the
        // loader's defaults.
        if (options != null)
            imageLoader.loadImage(url, options, listener);
        else
            imageLoader.loadImage(url, listener);
    }

    // 增加圆形图片加载
    @SuppressWarnings("ResourceType")
    public static void loadCircleImage(Context context, ImageView imageView, String imageUrl, int errorImage,
                                       int loadingImage) {
        // Starts from the standard builder, so the circle keeps its zero-id fallbacks, caching and
        // ARGB_8888 setup; only the displayer is added.
        DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(errorImage, loadingImage, false);
        if (builder == null) {
            return;
        }
        // 圆角,1000都大于图片尺寸了
        builder.displayer(new RoundedBitmapDisplayer(1000));
        DisplayImageOptions options = builder.build();
        loadImage(context, imageView, imageUrl, options);
    }

    // 增加圆形图片加载
    @SuppressWarnings("ResourceType")
    public static void loadCircleImage(Context context, ImageView imageView, String imageUrl, int errorImage,
                                       int loadingImage, ImageLoadingListener imageLoadingListener) {
        DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(errorImage, loadingImage, false);
        if (builder == null) {
            return;
        }
        // 圆角,1000都大于图片尺寸了
        builder.displayer(new RoundedBitmapDisplayer(1000));
        ImageLoader imageLoader = getImageLoader(context);
        if (imageLoader == null) {
            return;
        }
        imageLoader.displayImage(imageUrl, imageView, builder.build(), imageLoadingListener);
    }

    /**
     * 从网络获取图片，并将图片加载到指定的监听器中去<br>
     */
    public static void loadImageListener(ImageLoadingListener listener, String url, Context context) {
        loadImageListener(listener, url, null, context);
    }

    /**
     * 从本地图片路径加载图片并显示
     */
    public static void loadLocalImage(ImageView imageView, String path) {
        loadImage(imageView.getContext(), imageView, ImageDownloader.Scheme.FILE.wrap(path), getDisplayImageOptionsBuilder(0, 0, false).build());
    }

    @SuppressWarnings("ResourceType")
    public static void loadLocalCircleImage(ImageView imageView, String path) {
        // A null view or an empty path returns before any options or loader are created.
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Local options mean the circle image skips both caches and waits 50 ms before loading.
        DisplayImageOptions.Builder builder = createLocalImageOptions(0, 0);
        if (builder == null) {
            return;
        }
        // 圆角,1000都大于图片尺寸了
        builder.displayer(new RoundedBitmapDisplayer(1000));

        ImageLoader imageLoader = ImageLoaderUtil.getImageLoader(imageView.getContext());
        imageLoader.displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView, builder.build());
    }

    // -------------配置项--------------------
    public static int getImageDefaultBG() {
        // All three getters return the same drawable, so loading, error and empty states look
        // alike unless a caller passes its own ids.
        return R.drawable.defalut_universalimage;
    }

    public static int getImageErrorBG() {
        return R.drawable.defalut_universalimage;
    }

    public static int getImageEmpty() {
        return R.drawable.defalut_universalimage;
    }
    // -------------配置项--------------------

}
