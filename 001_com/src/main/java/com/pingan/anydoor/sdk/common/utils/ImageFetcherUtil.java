/*
 * Holds one shared image fetcher with a disk and memory cache, built from the SDK's application
 * context. It is created when the class loads; if no context is available then, getImageFetcher
 * retries the build on later calls. releaseImageFetcher drops the reference, so the next
 * getImageFetcher call builds a fresh instance.
 */
package com.pingan.anydoor.sdk.common.utils;

import android.content.Context;

import com.pingan.anydoor.library.hfbitmapfun.ImageCache;
import com.pingan.anydoor.library.hfbitmapfun.ImageFetcher;
import com.pingan.anydoor.library.hflog.Logger;
import com.pingan.anydoor.library.hfutils.HFDeviceUtils;
import com.pingan.anydoor.sdk.PAAnydoorInternal;

public class ImageFetcherUtil {

	
	
	// 图片缓存
	private static final String IMAGE_CACHE_DIR = "images";
	private static ImageFetcher imageFetcher = initFetcher();
	/**
	 * Assigns the static field as a side effect and returns it. Images target half the screen
	 * width, and 25% of memory goes to the cache. An exception is logged and the field's current
	 * value is returned.
	 */
	private static ImageFetcher initFetcher(){
    	try {
			Context context = PAAnydoorInternal.getInstance().getContext();
			if(context==null){
				return null;
			}
			int width = HFDeviceUtils.getScreenWidth(context) / 2;
			imageFetcher = new ImageFetcher(context, width);
			ImageCache.ImageCacheParams iCacheParams = new ImageCache.ImageCacheParams(
					PAAnydoorInternal.getInstance().getContext(), IMAGE_CACHE_DIR);

			// 内存缓存占比 25%
			iCacheParams.setMemCacheSizePercent(0.25f);

			imageFetcher.addImageCache(iCacheParams);

			imageFetcher.setImageFadeIn(false);
		} catch (Exception e) {
			Logger.d("rym http json","初始化图片加载器出错:"+e.toString());
		}
    	return imageFetcher;
    }
	 public static ImageFetcher getImageFetcher(){
		 if(imageFetcher==null){
			 return initFetcher();
		 }else{
			 return imageFetcher;
		 }
	 }
	 /**
	  * 释放内存单例
	  */
	 public static void releaseImageFetcher(){
		 imageFetcher = null;
	 }

}
