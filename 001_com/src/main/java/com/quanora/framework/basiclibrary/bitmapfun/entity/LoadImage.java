/*
 * Describes one image load request. Subclasses supply the source through isComplete, getCacheKey
 * and getSrcKey, while the base keeps the target size, the cache flags, the crop flag and an
 * optional listener with its handler. Static helpers convert between widths and style names, and
 * they deliver progress and finish callbacks. They pick the thread from whether a handler was set
 * and whether the caller is on the main looper. The listener is read when a helper runs, so it
 * must be set before loading reports.
 */
package com.quanora.framework.basiclibrary.bitmapfun.entity;

import android.os.Handler;
import android.os.Looper;

import com.quanora.framework.basiclibrary.bitmapfun.listener.LoadImageProgressListener;
import com.quanora.framework.basiclibrary.bitmapfun.listener.LoadImageSimpleListener;
import com.quanora.framework.basiclibrary.log.PALog;

import java.io.Serializable;

/**
 * 下载Image 
 *
 */
public abstract class LoadImage implements Serializable {
	//标签
	private static final String TAG = "LoadImage";

    /**
     * Defaults passed by subclass constructors; LoadImageUrl.getCacheKey(String, int, int,
     * boolean) also treats these values as meaning no specific size.
     */
    public static final int MAX_WIDTH = 960;
    public static final int MAX_HEIGHT = 960;
    
    private static final long serialVersionUID = -1553083837863333470L;


	//要显示的ImageWorkspace
	private ImageWorkspace mImageWorksapce;
	
	//下载完后 以及更新进度回到的Listener
	private LoadImageSimpleListener mListener;
	/**
	 * When null, the static callback helpers choose the thread themselves from the caller's
	 * looper.
	 */
	private Handler mHandler;
	
	//一些参数
	protected int width = MAX_WIDTH;
	protected int height = MAX_HEIGHT;
	protected boolean cacheMemoryAvailable = false;
	protected boolean cacheStoregeAvailable = false;
	protected boolean isCut = false;// 是否裁剪
	
	private int loadingImageResId;//默认图片

	/**
	 * 抽象类父类
	 * @param imageWorkspace 
	 * @param width
	 * @param height
	 * @param cacheMemoryAvailable
	 * @param cacheStoregeAvailable 
	 * @param isCut 是否裁剪
	 */
	public LoadImage(
			ImageWorkspace imageWorkspace,
			int width,
			int height, 
			boolean cacheMemoryAvailable, 
			boolean cacheStoregeAvailable,
			boolean isCut){
		this.mImageWorksapce = imageWorkspace;
		this.width = width;
		this.height = height;
		this.cacheMemoryAvailable = cacheMemoryAvailable;
		this.cacheStoregeAvailable = cacheStoregeAvailable;
		this.isCut = isCut;
	}
	
	public ImageWorkspace getImageWorksapce(){
		return mImageWorksapce;
	}

    public void setLoadListener(LoadImageSimpleListener listener,Handler handler){
        mListener = listener;
        mHandler = handler;
    }
    
    public LoadImageSimpleListener getListener(){
    	return mListener;
    }
    
	public boolean isCut() {
		return isCut;
	}

	public void setCut(boolean isCut) {
		this.isCut = isCut;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getLoadingImageResId() {
		return loadingImageResId;
	}

	public boolean isCacheMemoryAvailable() {
		return cacheMemoryAvailable;
	}

	public void setCacheMemoryAvailable(boolean cacheMemoryAvailable) {
		this.cacheMemoryAvailable = cacheMemoryAvailable;
	}

	public boolean isCacheStoregeAvailable() {
		return cacheStoregeAvailable;
	}

	public void setCacheStoregeAvailable(boolean cacheStoregeAvailable) {
		this.cacheStoregeAvailable = cacheStoregeAvailable;
	}
	

	public Handler getHandler(){
		return mHandler;
	}
	
	/**
	 * 是否完整
	 * @return
	 */
	public abstract boolean isComplete();
	
	/**
	 * 缓存KEY
	 * @return
	 */
	public abstract String getCacheKey();
	
	/**
	 * 实体KEY
	 * @return
	 */
	public abstract String getSrcKey();
	
	/**
	 * Exact match on the five sized style names; anything else, including null and
	 * STYLE_NAME_IMAGE_SMALL, gives 100.
	 */
	public static int getWidthByStyleName(String styleName){
		if(LoadImageUrl.STYLE_NAME_IMAGE_SMALL_810.equals(styleName)){
			return 810;
		}else if(LoadImageUrl.STYLE_NAME_IMAGE_SMALL_600.equals(styleName)){
			return 600;
		}else if(LoadImageUrl.STYLE_NAME_IMAGE_SMALL_480.equals(styleName)){
			return 480;
		}else if(LoadImageUrl.STYLE_NAME_IMAGE_SMALL_360.equals(styleName)){
			return 360;
		}else if(LoadImageUrl.STYLE_NAME_IMAGE_SMALL_160.equals(styleName)){
			return 160;
		}else{
			return 100;
		}
	}

	
	/**
	 * Picks the largest step not above the width, except that 600 itself falls to small480 because
	 * that test is strict: 700 gives small600, 600 gives small480 and 50 gives small.
	 */
	public static String getStyleNameByWidth(int width){
		//规范图片宽度，避免产生比较多的图片
		if(width >= 810){
			return LoadImageUrl.STYLE_NAME_IMAGE_SMALL_810;
		}else if(width > 600){
			return LoadImageUrl.STYLE_NAME_IMAGE_SMALL_600;
		}else if(width >= 480){
			return LoadImageUrl.STYLE_NAME_IMAGE_SMALL_480;
		}else if(width >= 360){
			return LoadImageUrl.STYLE_NAME_IMAGE_SMALL_360;
		}else if(width >= 160){
			return LoadImageUrl.STYLE_NAME_IMAGE_SMALL_160;
		}else if(width >= 100){
			return LoadImageUrl.STYLE_NAME_IMAGE_SMALL;
		}else{
			return LoadImageUrl.STYLE_NAME_IMAGE_SMALL;
		}
	}
	

	 /**
     * 回调下载进度
     */
    public static void updateDownloadProgress(final LoadImage loadImage,final float progress,final long downloadLength,final long sumLength){
    	// Only a listener that implements LoadImageProgressListener receives progress; a null or
    	// plain listener gets nothing.
    	if(loadImage.getListener() instanceof LoadImageProgressListener){
    	    final Handler handler = loadImage.getHandler(); 
    	    final LoadImageProgressListener httpLinstener = (LoadImageProgressListener)loadImage.getListener();
    	    if(handler!=null){
            	PALog.i(TAG, "imagecache manager threadName:"+Thread.currentThread().getName()+" UI线程回调"+
    			"  progress " + 
            	" 当前进度:"+progress +
            	"  当前下载:"+downloadLength +
            	"  总长度:"+sumLength);
            	
                Runnable callback = new Runnable() {
                	@Override
                	public void run() {
                		httpLinstener.onLoadImageProgress(loadImage,progress,downloadLength,sumLength);
                	}
                };
                // With a handler, the callback is always posted, even from the main thread, so it
                // runs later on the handler's looper.
                handler.post(callback);
            }else{
            	PALog.i(TAG, "imagecache manager threadName:"+Thread.currentThread().getName()+" 非UI线程回调"+
            	"  progress " + 
            	" 当前进度:"+progress +
            	"  当前下载:"+downloadLength +
            	"  总长度:"+sumLength);
            	
            	// An exception from the inline listener call or from starting the thread is
            	// printed and replaced by a RuntimeException with no cause attached; exceptions
            	// inside the new thread are not caught here.
            	try {
            		// Without a handler, a call from the main thread hands the listener to a new
            		// thread, keeping it off the UI thread; from any other thread it runs inline.
            		if (Looper.getMainLooper() == Looper.myLooper()) {
            			//在主线程了
            			new Thread(new Runnable(){

            				@Override
            				public void run() {
            					httpLinstener.onLoadImageProgress(loadImage,progress,downloadLength,sumLength);
            				}

            			}).start();

            		} else {
            			//在子线程
            			httpLinstener.onLoadImageProgress(loadImage,progress,downloadLength,sumLength);
            		}


            	} catch (Exception e) {
            		e.printStackTrace();
            		//强制抛出crash异常
            		throw new RuntimeException("程序崩溃");
            	}
            }
    	}
    }


	
	/**
	 * 回调下载完成
	 */
	public static void finishDownload(final LoadImageResponse response){
		// The response and its LoadImage must be non-null, since the log line's toString calls
		// getCacheKey on it and the next check reads its listener.
		final LoadImage loadImage = response.getLoadImage();
		PALog.i(TAG, "imagecache manager threadName:"+Thread.currentThread().getName()+" 回调 finish  " + response);
		// Passes for any non-null listener, because the getter's type already is
		// LoadImageSimpleListener.
		if(loadImage.getListener() instanceof LoadImageSimpleListener){
			final Handler handler = loadImage.getHandler(); 
			final LoadImageSimpleListener httpLinstener = loadImage.getListener();
			if(handler!=null){
				// Unlike progress, finish runs inline when the caller is already on the main
				// thread, and it is posted to the handler only from other threads.
				if (Looper.getMainLooper() == Looper.myLooper()) {
					httpLinstener.onLoadImageFinish(response);
				}else{
					Runnable callback = new Runnable() {
						@Override
						public void run() {
							httpLinstener.onLoadImageFinish(response);
						}
					};
					handler.post(callback);
				}
			}else{

				// Same no-handler thread rule and exception handling as in updateDownloadProgress.
				try {
					if (Looper.getMainLooper() == Looper.myLooper()) {
						//在主线程了
						new Thread(new Runnable(){

							@Override
							public void run() {
								httpLinstener.onLoadImageFinish(response);
							}

						}).start();

					} else {
						//在子线程
						httpLinstener.onLoadImageFinish(response);
					}


				} catch (Exception e) {
					e.printStackTrace();
					//强制抛出crash异常
					throw new RuntimeException("程序崩溃");
				}
			}
		}
	}





	
}
