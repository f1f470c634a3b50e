/*
 * Wraps the shared ImageLoader singleton with ready-made display options and a lazily built
 * configuration. Each load path first calls getImageLoader, which on first use builds a
 * configuration from the context and initializes the singleton. That configuration uses a memory
 * cache of one eighth of the max heap and an LRU disk cache in the image directory, runs three
 * threads in LIFO order, and downloads through the https-aware downloader. The option builders
 * turn a zero resource id into the shared placeholder drawable, so callers may pass 0 for
 * defaults. Network options use ARGB_8888 with both caches, while the full-size and local builders
 * use RGB_565, and the local one skips both caches.
 */
package com.pingan.views.compat.doctor.universalimageloader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.pingan.views.compat.doctor.R;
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
import com.pingan.views.compat.doctor.universalimageloader.core.download.AuthImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pingan.papd.media.preview.download.FileConstants;

import java.io.File;
import java.io.IOException;

public class ImageLoaderUtil {
    public static final String DEFAULT_IMAGE_SIZE = "120x120";

    /**
     * Uses one resource for the failure, empty and loading images, then delegates to the
     * headerId/foodId overload, which turns resizing off.
     */
    public static void loadImage(Context context, ImageView targetView,
	    String imgUrl, int imgresource) {
	loadImage(context, targetView, imgUrl, imgresource, imgresource);
    }

    /**
     * 加载网络任务，可以获取加载完成后的Bitmap
     *
     * @param context
     * @param targetView
     * @param imgUrl
     * @param imgresource
     * @param imageLoadingListener
     */
    public static void loadImage(Context context, ImageView targetView,
	    String imgUrl, int imgresource,
	    ImageLoadingListener imageLoadingListener) {
	// The listener receives the start, failure, completion and cancel events for this one load.
	DisplayImageOptions options = getImageOptionsPress(imgresource,
		imgresource, false);
	ImageLoader imageLoader = getImageLoader(context);
	if (imageLoader == null) {
	    return;
	}
	imageLoader.displayImage(imgUrl, targetView, options,
		imageLoadingListener);
    }

    /**
     * 加载图片，可选择是否调整图片尺寸，可以获取加载完成后的Bitmap
     *
     * @param context
     * @param targetView
     * @param imgUrl
     * @param imgresource
     */
    public static void loadImage(Context context, ImageView targetView,
	    String imgUrl, int imgresource, boolean adjustImageSize,
	    ImageLoadingListener imageLoadingListener) {
	DisplayImageOptions options = getImageOptionsPress(imgresource,
		imgresource, adjustImageSize);
	ImageLoader imageLoader = getImageLoader(context);
	if (imageLoader == null) {
	    return;
	}
	imageLoader.displayImage(imgUrl, targetView, options,
		imageLoadingListener);

    }

    /**
     * headerId is shown on failure or an empty URI and foodId while loading, as mapped in
     * getDisplayImageOptionsBuilder.
     */
    public static void loadImage(Context context, ImageView targetView,
	    String imgUrl, int headerId, int foodId) {
	loadImage(context, targetView, imgUrl, headerId, foodId, false);
    }

    /**
     * 按指定的失败背景和加载背景加载图片
     *
     * @param context
     * @param targetView
     * @param imgUrl
     * @param headerId
     * @param foodId
     * @param adjustImageSize
     */
    public static void loadImage(Context context, ImageView targetView,
	    String imgUrl, int headerId, int foodId, boolean adjustImageSize) {
	DisplayImageOptions options = getImageOptionsPress(headerId, foodId,
		adjustImageSize);
	ImageLoader imageLoader = getImageLoader(context);
	if (imageLoader == null) {
	    return;
	}
	imageLoader.displayImage(imgUrl, targetView, options);
    }

    /**
     * 使用指定的配置加载图片
     *
     * @param context
     * @param targetView
     * @param imgUrl
     * @param options
     */
    public static void loadImage(Context context, ImageView targetView,
	    String imgUrl, DisplayImageOptions options) {
	// Uses the caller's options exactly as given, with no placeholder fallbacks applied.
	getImageLoader(context).displayImage(imgUrl, targetView, options);
    }

    /**
     * 没有绑定imageview时使用
     *
     * @param context
     * @param imageAware
     * @param imgUrl
     * @param options
     */
    public static void loadImage(Context context, ImageViewAware imageAware,
	    String imgUrl, DisplayImageOptions options) {
	// Takes an ImageViewAware instead of an ImageView, so the caller supplies the wrapper the
	// loader draws into.
	getImageLoader(context).displayImage(imgUrl, imageAware, options);
    }

    /**
     * 直接获取ImageLoader，已经进初始化
     *
     * @return
     */
    public static ImageLoader getImageLoader(Context context) {
	// Initialization happens only once; later calls skip getImgConfig, so the context given on
	// those calls does not change the configuration.
	ImageLoader mImageLoader = ImageLoader.getInstance();
	if (!mImageLoader.isInited()) {
	    ImageLoaderConfiguration config = getImgConfig(context);
	    // A null context makes getImgConfig return null, so init is skipped and the loader comes
	    // back uninitialized; a later call with a context can still initialize it.
	    if (config != null) {
		mImageLoader.init(config);
	    }
	}
	return mImageLoader;
    }

    /**
     * 获取加载图片的Option
     *
     * @param headerId
     *            加载失败或图片地址为空时的背景
     * @param foodId
     *            加载图片时的背景
     * @param adjustImageSize
     *            是否去调整原始图片尺寸
     * @return
     */
    public static DisplayImageOptions getImageOptionsPress(int headerId,
	    int foodId, boolean adjustImageSize) {
	DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(
		headerId, foodId, adjustImageSize);
	if (builder == null) {
	    return null;
	}

	return builder.build();
    }

    /**
     * 拿到图片加载的配置 用于对图片进行一些处理
     *
     * @param headerId
     * @param foodId
     * @param adjustImageSize
     * @return
     */
    public static DisplayImageOptions.Builder getDisplayImageOptionsBuilder(
	    int headerId, int foodId, boolean adjustImageSize) {
	// Zero means use the default: foodId 0 falls back to getImageDefaultBG for the loading image,
	// and headerId 0 falls back to getImageErrorBG for both the empty-URI and the failure images.
	// For example, (0, 0) gives bg_im_img in all three places, since both getters return that
	// drawable.
	int imageLoading = foodId;
	if (foodId == 0) {
	    imageLoading = ImageLoaderUtil.getImageDefaultBG();
	}
	int imageEmpty = headerId;
	if (headerId == 0) {
	    imageEmpty = ImageLoaderUtil.getImageErrorBG();
	}
	int imageError = headerId;
	if (headerId == 0) {
	    imageError = ImageLoaderUtil.getImageErrorBG();
	}
	// ARGB_8888 keeps full colour and alpha at 4 bytes per pixel, twice the memory of RGB_565.
	Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	// resetViewBeforeLoading clears the view before the new load, so a reused view does not keep
	// showing its old image; EXACTLY scales the decoded image to the target size.
	return new DisplayImageOptions.Builder()
		.showImageOnLoading(imageLoading)
		.showImageForEmptyUri(imageEmpty).showImageOnFail(imageError)
		.bitmapConfig(bitmapConfig)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY);
    }

    /**
     * 获取大图加载配置
     *
     * @param headerId
     * @param foodId
     * @return
     */
    public static DisplayImageOptions.Builder createFullImageOptions(
	    int headerId, int foodId) {
	// Uses the same placeholder fallbacks as getDisplayImageOptionsBuilder, but RGB_565 halves
	// pixel memory at the cost of alpha, and the view is not reset before loading.
	int imageLoading = foodId;
	if (foodId == 0) {
	    imageLoading = ImageLoaderUtil.getImageDefaultBG();
	}
	int imageEmpty = headerId;
	if (headerId == 0) {
	    imageEmpty = ImageLoaderUtil.getImageErrorBG();
	}
	int imageError = headerId;
	if (headerId == 0) {
	    imageError = ImageLoaderUtil.getImageErrorBG();
	}
	// 对于大图片，使用RGB_565格式的解码
	Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	return new DisplayImageOptions.Builder()
		.showImageOnLoading(imageLoading)
		.showImageForEmptyUri(imageEmpty).showImageOnFail(imageError)
		.bitmapConfig(bitmapConfig)
		.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY);
    }

    /**
     * 本地图片加载配置
     *
     * @param headerId
     * @param foodId
     * @return
     */
    public static DisplayImageOptions.Builder createLocalImageOptions(
	    int headerId, int foodId) {
	int imageLoading = foodId;
	if (foodId == 0) {
	    imageLoading = ImageLoaderUtil.getImageDefaultBG();
	}
	int imageEmpty = headerId;
	if (headerId == 0) {
	    imageEmpty = ImageLoaderUtil.getImageErrorBG();
	}
	int imageError = headerId;
	if (headerId == 0) {
	    imageError = ImageLoaderUtil.getImageErrorBG();
	}
	// Local files skip both caches and wait 50 ms before loading. With RGB_565 a 1000x1000 image
	// takes about 2 MB instead of 4 MB.
	Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	return new DisplayImageOptions.Builder()
		.showImageOnLoading(imageLoading)
		.showImageForEmptyUri(imageEmpty).showImageOnFail(imageError)
		.bitmapConfig(bitmapConfig)
		.resetViewBeforeLoading(true).delayBeforeLoading(50)// 延50毫秒再加载
		.cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
		.imageScaleType(ImageScaleType.EXACTLY);
    }

    /**
     * 获取配置
     *
     * @param context
     * @return
     */
    public static ImageLoaderConfiguration getImgConfig(Context context) {
	// Returns null for a null context, which leaves getImageLoader without a configuration to
	// initialize with.
	if (context != null) {
	    int imageLoading = ImageLoaderUtil.getImageDefaultBG();
	    int imageEmpty = ImageLoaderUtil.getImageErrorBG();
	    int imageError = ImageLoaderUtil.getImageErrorBG();
	    Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
	    DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
		    .showImageOnLoading(imageLoading)
		    .showImageForEmptyUri(imageEmpty)
		    .showImageOnFail(imageError)
		    .bitmapConfig(bitmapConfig)
		    .cacheInMemory(true).cacheOnDisk(true)
		    .considerExifParams(true)
		    .imageScaleType(ImageScaleType.EXACTLY);

	    long maxMemory = Runtime.getRuntime().maxMemory();
	    // One eighth of the max heap; for example, a 256 MB limit gives a 32 MB memory cache, and
	    // the value fits in an int while the limit is below 16 GB.
	    int memoryCacheSize = (int) (maxMemory / 8);
	    Log.d("imageloader", "memoryCacheSize-->" + memoryCacheSize);
	    File cacheDir = new File(FileConstants.getImageDirPath(context
		    .getApplicationContext()));
	    // mkdir creates only the final directory, not any missing parents.
	    if (!cacheDir.exists()) {
		cacheDir.mkdir();
	    }
	    LruMemoryCache memoryCache = new LruMemoryCache(memoryCacheSize);
	    // Three worker threads run below normal priority, and LIFO runs the newest request first.
	    // Disk files are named by the MD5 of the URI, and images written to disk are limited to
	    // 1080x1920. The default options here use RGB_565 with both caches, and apply whenever a
	    // caller passes no options of its own.
	    return new ImageLoaderConfiguration.Builder(context)
		    .threadPoolSize(3) // 线程池内加载的数量
		    .threadPriority(Thread.NORM_PRIORITY - 2)
		    .diskCache(createDiskCache(cacheDir)) // 自定义缓存路径
		    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
		    .diskCacheSize(50 * 1024 * 1024) // 50M
		    .diskCacheFileCount(100) // 缓存的文件数量
		    .diskCacheExtraOptions(1080, 1920, null)
		    .memoryCache(memoryCache)
		    .defaultDisplayImageOptions(builder.build())
		    .memoryCacheSize(memoryCacheSize)
		    // 转为https请求图片的downloader
		    .imageDownloader(new AuthImageDownloader(context
			    .getApplicationContext()))
		    .tasksProcessingOrder(QueueProcessingType.LIFO)
		    .writeDebugLogs()
		    .build();

	} else {
	    return null;
	}
    }

    /**
     * Builds an LRU disk cache capped at 50 MB (52428800 bytes) or 100 files, with no reserve
     * directory. If opening it throws IOException, the failure is logged and null is returned, and
     * that null is what goes to the configuration builder.
     */
    private static DiskCache createDiskCache(File cacheDir) {
	try {
	    return new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(),
		    50 * 1024 * 1024, 100);
	} catch (IOException e) {
	    Log.w("imageloader", "disk cache init failed", e);
	    return null;
	}
    }

    /**
     * 带加载图片的回调
     *
     * @param listener
     * @param uriStr
     * @param options
     * @param context
     */
    public static void loadImageListener(ImageLoadingListener listener,
	    String uriStr, DisplayImageOptions options, Context context) {
	// Loads without a target view, so the bitmap reaches the caller only through the listener;
	// null options fall back to the loader's default options from getImgConfig.
	ImageLoader loader = getImageLoader(context);
	if (options != null) {
	    loader.loadImage(uriStr, options, listener);
	} else {
	    loader.loadImage(uriStr, listener);
	}
    }

    /**
     * 加载圆形图片
     *
     * @param context
     * @param imageView
     * @param url
     * @param errorImg
     * @param defaultImg
     */
    public static void loadCircleImage(Context context, ImageView imageView,
	    String url, int errorImg, int defaultImg) {
	// errorImg becomes headerId and defaultImg becomes foodId, so 0 selects the shared placeholder
	// for either one.
	DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(
		errorImg, defaultImg, false);
	if (builder == null) {
	    return;
	}
	// 加载一个弧度
	builder.displayer(new RoundedBitmapDisplayer(1000));
	// A 1000 px corner radius is so large that a square image under about 2000 px across is drawn
	// as a circle, and a non-square one as an oval.
	loadImage(context, imageView, url, builder.build());
    }

    /**
     * 加载圆形图片的回调
     *
     * @param imageView
     * @param uriStr
     * @param errorImg
     * @param defaultImg
     * @param listener
     */
    public static void loadCircleImage(Context mContext, ImageView imageView,
	    String uriStr, int errorImg, int defaultImg,
	    ImageLoadingListener listener) {
	DisplayImageOptions.Builder builder = getDisplayImageOptionsBuilder(
		errorImg, defaultImg, false);
	if (builder == null) {
	    return;
	}
	builder.displayer(new RoundedBitmapDisplayer(1000));
	// Same rounded options as the overload above, but it calls the loader directly so the listener
	// receives the load events.
	ImageLoader loader = getImageLoader(mContext);
	if (loader == null) {
	    return;
	}
	loader.displayImage(uriStr, imageView, builder.build(), listener);
    }

    /**
     * 带加载图片的的回调
     *
     * @param listener
     * @param svg
     * @param context
     */
    public static void loadImageListener(ImageLoadingListener listener,
	    String svg, Context context) {
	// Delegates with null options, so the default options apply.
	loadImageListener(listener, svg, null, context);
    }

    /**
     * 直接加载本地图片，不作处理
     *
     * @param targetView
     * @param imgUrl
     */
    public static void loadLocalImage(ImageView targetView, String imgUrl) {
	// Scheme.FILE.wrap prefixes the path with the file scheme so the loader reads it from local
	// storage. Passing (0, 0) selects the shared placeholder, and these network options still
	// cache in memory and on disk.
	ImageLoaderUtil.loadImage(targetView.getContext(), targetView,
		ImageDownloader.Scheme.FILE.wrap(imgUrl),
		getDisplayImageOptionsBuilder(0, 0, false).build());
    }

  /**
   * 直接加载本地图片，显示为圆形
   * @param targetView
   * @param imgUrl
   */
    public static void loadLocalCircleImage(ImageView targetView, String imgUrl) {
	// A null view or an empty path returns without touching the view, so any image already shown
	// stays.
	if (targetView == null) {
	    return;
	}
	if (TextUtils.isEmpty(imgUrl)) {
	    return;
	}
	// The local options mean no caching, a 50 ms delay, RGB_565 and a view reset before loading.
	DisplayImageOptions.Builder builder = createLocalImageOptions(0, 0);
	if (builder == null) {
	    return;
	}
	builder.displayer(new RoundedBitmapDisplayer(1000));
	ImageLoader loader = ImageLoaderUtil.getImageLoader(targetView
		.getContext());
	loader.displayImage(ImageDownloader.Scheme.FILE.wrap(imgUrl), targetView,
		builder.build());
    }

    /**
     * All three placeholder getters return the same drawable, so the loading, empty and failure
     * images look alike unless callers pass their own ids.
     */
    public static int getImageDefaultBG() {
	return R.drawable.bg_im_img;
    }

    public static int getImageErrorBG() {
	return R.drawable.bg_im_img;
    }

    public static int getImageEmpty() {
	return R.drawable.bg_im_img;
    }

}
