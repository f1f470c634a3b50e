/*
 * Downloads an image through the download request base and decodes it to a Bitmap bounded by a
 * maximum size. Before any network call it can answer from a local cache. onPreExecute looks up a
 * cached path under mCacheXmlUrl, then under the file name, and a decodable file ends the request
 * with state 0. Otherwise the superclass download runs, and one of the executeContent overloads
 * decodes either the bytes or a temporary file. The file variant can save a copy under the save
 * path and register it under mCacheXmlUrl, then deletes the temporary file. excuteBitmap maps a
 * usable bitmap to state 0 and anything else to state 2.
 */
package com.quanora.framework.basiclibrary.http.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.welvilio.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.welvilio.agent.android.instrumentation.Instrumented;
import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;
import com.quanora.framework.basiclibrary.http.download.HttpDownloadRequest;
import com.quanora.framework.basiclibrary.http.listener.TokenCallback;
import com.quanora.framework.basiclibrary.http.util.BitmapUtils;
import com.quanora.framework.basiclibrary.http.util.DownloadFileSaveUtil;
import com.quanora.framework.basiclibrary.http.util.FileUtil;
import com.quanora.framework.basiclibrary.http.util.Tools;
import com.quanora.framework.basiclibrary.log.PALog;

@Instrumented
public class HttpBitmapRequest extends HttpDownloadRequest {

	private final String TAG = "HttpBitmapRequest";
	
	
	/********************************上传图片的标签******************************/
	/** 原始图片 */
	public static final String STYLE_NAME_IMAGE_SMALL = "small";
	
	/**    360 */
	public static final String STYLE_NAME_IMAGE_SMALL_360 = "small360";
	
	
	/**    480 */
	public static final String STYLE_NAME_IMAGE_SMALL_480 = "small480";
	
	
	/**    600 */
	public static final String STYLE_NAME_IMAGE_SMALL_600 = "small600";
	
	
	/**    810 */
	public static final String STYLE_NAME_IMAGE_SMALL_810 = "small810";
	
	
	/**    160 */
	public static final String STYLE_NAME_IMAGE_SMALL_160 = "small160";
	
	
	
	/**
	 * 视频关键帧
	 */
	public static final String STYLE_NAME_VIDEO_IMAGE_SMALL = "vset_small";
	
	
	
	
	
	
	/***************************剪切图片的标签********************/
	public static final String STYLE_NAME_CLIP_IMAGE_SMALL_80 = "smallj80";
	public static final String STYLE_NAME_CLIP_IMAGE_SMALL_120 = "smallj120";
	public static final String STYLE_NAME_CLIP_IMAGE_SMALL_160 = "smallj160";
	public static final String STYLE_NAME_CLIP_IMAGE_SMALL_200 = "smallj200";
	public static final String STYLE_NAME_CLIP_IMAGE_SMALL_270 = "smallj270";
	
	
	
	/**
	 * 	要下载的图片的最大宽度  
	 */
	public static final int DEFAULT_MEASURE_WIDTH = 960;
	/**
	 * 	要下载的图片的最大高度
	 */
	public static final int DEFAULT_MEASURE_HEIGHT = 960;
	
	

	/**
	 * 	要下载的图片的是否需要 保存到xml  和内存 ，    true 需要缓存   ，false表示不进行缓存
	 */
	private boolean isNeedCache = true;
	

	/**
	 * 要获取的图片的最大宽度
	 */
	private int mMaxMeasureWidth = -1;
	
	
	/**
	 * 	 要获取的图片的最大高度
	 */
	private int mMaxMeasureHeight = -1;

	
	/**
	 * 设置图像具体参数
	 * */
	private BitmapFactory.Options mOptions = null;
	

	/**
	 * Passes null for the style and save path, then routes styleName through setRequestMethod
	 * instead.
	 */
	public HttpBitmapRequest(Context context, String url, String styleName) {
		super(context, url, null, null);
		setRequestMethod(styleName);
	}
	
	
	
	public HttpBitmapRequest(Context context, String url,String styleName,TokenCallback tokenCallback){
		super(context, url, styleName, tokenCallback);
		
	}
	
	public HttpBitmapRequest(Context context, String url, String saveFielPath, String styleName,TokenCallback tokenCallback){
		super(context, url, styleName,saveFielPath, tokenCallback);
	}
	
	
    /**
     * 设置图片的具体参数
     * @param options
     */
    public void setOptions(BitmapFactory.Options options){
    	this.mOptions = options;
    }
	
	@Override
	public HttpResponse onPreExecute() throws Exception {

		// 首先去本地查找有没有缩略图
		String filePath = DownloadFileSaveUtil.getUsableCachePath(
				mContext, mCacheXmlUrl);
		// Set to true when the hit came from the full-size entry found by file name, not from the
		// entry under mCacheXmlUrl.
		boolean isbig = false;

		if (TextUtils.isEmpty(filePath)) {
			// 没找到做一次转换  去大图里面 找一个
			isbig = true;
			filePath = DownloadFileSaveUtil.getUsableCachePath(mContext, getFileName());
			PALog.i(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 拿不到缩略图  尝试获取大图  filePath:" + filePath);
		}

		try {
			if (!TextUtils.isEmpty(filePath)) {
				// 如果转换成图片能获取的到
				Bitmap bitmap = null;
				
				// Both bounds must be positive to be used; for example, setMaxMeasureSize(200, 0)
				// still decodes within 960 by 960.
				if (mMaxMeasureHeight > 0 && mMaxMeasureWidth > 0) {
					bitmap = BitmapUtils.getBitmap(filePath, mMaxMeasureWidth, mMaxMeasureHeight, mOptions);
				} else {
					bitmap = BitmapUtils.getBitmap(filePath, DEFAULT_MEASURE_WIDTH, DEFAULT_MEASURE_HEIGHT, mOptions);
				}
				
				if (bitmap != null) {
					// 需要缓存的保存
					if (!bitmap.isRecycled()) {
						// A full-size hit is saved again under the save path, which registers it
						// under mCacheXmlUrl so the next lookup finds it first. The extension is
						// passed as the file name, so a jpg source is saved as JPEG.
						if (isbig && !Tools.isEmpty(getSavePath())) {
							String usefilePath =  FileUtil.getExtensionName(filePath);
							String savedFile = saveImageFile(usefilePath, bitmap, 10086L, 10086L);
							if (!Tools.isEmpty(savedFile)) {
								filePath = savedFile;
							}
						}
						
						PALog.i(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 已经从内存卡中获取到相应的图片  mFilePath:" + filePath);
						return new HttpBitmapResponse(0, this, bitmap,filePath);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			PALog.w(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 图片转换失败   路径不是可用的一张图片  mFilePath:" + filePath);
		}
		// Without a file name there is nothing to download, so the request ends with state 1.
		if (TextUtils.isEmpty(getFileName())) {
			PALog.e(TAG, "httpFrame  threadName:" + Thread.currentThread().getName() + " 没有在sdcard中找到相应的图片  mFilePath:" + filePath);
			return new HttpBitmapResponse(1, this);
		}
		return super.onPreExecute();
	}


	@Override
	public HttpResponse executeContent(byte[] datas, String fileName,long contentLength) {

       	
    	BitmapFactoryInstrumentation.decodeByteArray(datas, 0, datas.length);  
		Bitmap bm = null;
		// The byte path never saves anything, so the response carries a null image path.
		if (mMaxMeasureHeight > 0 && mMaxMeasureWidth > 0) {
			bm = BitmapUtils.getBitmap(datas, mMaxMeasureWidth, mMaxMeasureHeight, mOptions);
		} else {
			bm = BitmapUtils.getBitmap(datas, DEFAULT_MEASURE_WIDTH,DEFAULT_MEASURE_HEIGHT, mOptions);
		}
		
		return excuteBitmap(bm, null, fileName);
	}

	@Override
	protected HttpResponse executeContent(String filePath, String fileName,long contentLength) {

		Bitmap bitmap = null;
		Bitmap needCachebitmap = null;
		// With custom bounds and a save path, a second decode at the default size is the copy that
		// gets saved. The cache then holds an image within 960 by 960, while the caller receives
		// the smaller one.
		if (mMaxMeasureHeight > 0 && mMaxMeasureWidth > 0) {
			bitmap = BitmapUtils.getBitmap(filePath, mMaxMeasureWidth,mMaxMeasureHeight, mOptions);
			if (!Tools.isEmpty(getSavePath())) {
				needCachebitmap = BitmapUtils.getBitmap(filePath,DEFAULT_MEASURE_WIDTH, DEFAULT_MEASURE_HEIGHT, mOptions);
			}

		} else {
			bitmap = BitmapUtils.getBitmap(filePath,DEFAULT_MEASURE_WIDTH, DEFAULT_MEASURE_HEIGHT, mOptions);
			if (!Tools.isEmpty(getSavePath())) {
				needCachebitmap = bitmap;
			}
		}

		String  savedFile = null;
		if (needCachebitmap!=null){
			savedFile = saveImageFile(fileName, needCachebitmap, contentLength,mContentLength);
		}
		
		// The downloaded temporary file is deleted whether or not a copy was saved, so the saved
		// file is the only one left on disk.
		if(filePath!=null){
			FileUtil.deleteFile(filePath);
		}
		
		return excuteBitmap(bitmap, savedFile, fileName);
	}

	private HttpResponse excuteBitmap(Bitmap bitmap, String savedFile, String fileName){
		
		// A null or recycled bitmap produces state 2 with neither a bitmap nor a path.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				if (isNeedCache) {
				}
				return new HttpBitmapResponse(0, this, bitmap,
						savedFile);
			}
		}
		return new HttpBitmapResponse(2, this, null, null);
	}
	
	/**
	 * 
	 * @return 返回保存的文件  可能为空值
	 */
	private String saveImageFile(String fileName, Bitmap bitmap,
			long lastModifiedTime,long contentLength) {
		// Chooses JPEG only when the whole fileName argument equals jpg, ignoring case; for
		// example, "JPG" gives JPEG, while "photo.jpg" gives PNG.
		Bitmap.CompressFormat mCompressFormat = Bitmap.CompressFormat.PNG;
		if ("jpg".equalsIgnoreCase(fileName)) {
			mCompressFormat = Bitmap.CompressFormat.JPEG;
		}
		String savedFile = null;
		// Saving needs a non-empty save path. The path is registered under mCacheXmlUrl only when
		// saveBitmap returned one, and that is the entry onPreExecute checks first.
		if (!Tools.isEmpty(getSavePath())) {
			savedFile = FileUtil.saveBitmap(getSavePath(),
					bitmap, mCompressFormat, fileName);
			
			if (!Tools.isEmpty(savedFile)) {
				DownloadFileSaveUtil.saveFile(mContext, mCacheXmlUrl,
						new DownloadFileSaveUtil.DownloadFileSave(savedFile));
			} 
		}
		return savedFile;
	}

	/**
	 * 设置要获取的图片的最大宽度和高度  主要用来缩放
	 *            宽度
	 *            高度
	 */
	public void setMaxMeasureSize(int maxMeasureWidth, int maxMeasureHeight) {
		// Both values must be positive for the decode paths to use them; otherwise they fall back
		// to 960 by 960.
		this.mMaxMeasureWidth = maxMeasureWidth;
		this.mMaxMeasureHeight = maxMeasureHeight;
	}
	
	@Override
	public HttpResponse createErrorResponse(int stateCode, HttpRequest request) {
		return new HttpBitmapResponse(stateCode, request);
	}
	
	
   public void changeIsCache(boolean isCache){
	   this .isNeedCache = isCache;
   }

	@Override
	public boolean isComplete() {
		// Completeness is judged by the file name rather than the URL, matching the check
		// onPreExecute makes before downloading.
		if (Tools.isEmpty(getFileName())) {
			PALog.e(TAG, "httpFrame 图片下载时  下载地址  不能为null");
			return false;
		}
		return true;
	}

	@Override
	public boolean equals(Object o) {
		// Against another bitmap request, a different file name plus style string returns false,
		// and a match still defers to the superclass. Any other object goes straight to the
		// superclass comparison.
		if (o instanceof HttpBitmapRequest) {
			HttpBitmapRequest bitmapRequest = (HttpBitmapRequest) o;
			String url1 = getFileName() + getStyleName();
			String url2 = bitmapRequest.getFileName()+ bitmapRequest.getStyleName();
			if (!Tools.equals(url1, url2)) {
				return false;
			}
		}

		return super.equals(o);
	}

	
	
	/**
	 * 获取这个图片的缓存url，由缓存地址和最大宽高拼接而成
	 */
	public String getBitmapCacheUrl() {
		// The bounds are appended as plain digits; with the default -1 and -1 this yields
		// mCacheXmlUrl + "-1-1", and with 200 and 300 it yields mCacheXmlUrl + "200300".
		return mCacheXmlUrl + mMaxMeasureWidth + mMaxMeasureHeight;
	}
	
}
