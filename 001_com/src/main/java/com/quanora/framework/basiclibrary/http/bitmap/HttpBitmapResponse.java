/*
 * Carries a decoded Bitmap and the local path of its saved copy alongside the state code; either
 * can be null. The two-argument constructor used for errors sets neither. toString reports the
 * path only for state 0, and createSameResponse rebinds the same data to another request.
 */
package com.quanora.framework.basiclibrary.http.bitmap;

import android.graphics.Bitmap;

import com.quanora.framework.basiclibrary.http.HttpRequest;
import com.quanora.framework.basiclibrary.http.HttpResponse;

public class HttpBitmapResponse extends HttpResponse {
	
	public static final  String STYLE_NAME_VIDEO_LOW = "android_low";
	public static final  String STYLE_NAME_VIDEO_HIGHT = "android_high";
	public static final  String STYLE_NAME_VIDEO_NORMAL = "android";
	
	/** 返回的图片 */
	private Bitmap mBitmap;
	/** 返回的缓存位置 */
	private String mImagePath;
	
	protected HttpBitmapResponse(int stateCode,HttpRequest request) {
	     super(stateCode, request);
	}
	
	
	protected HttpBitmapResponse(int stateCode,HttpRequest request,Bitmap bitmap,String imagePath) {
		super(stateCode, request);
	    this.mBitmap = bitmap;
	    this.mImagePath = imagePath;
	}

	public Bitmap getBitmap(){
		return mBitmap;
	}
	
	public String getImageLocalPath(){
		return mImagePath;
	}
	
	@Override
	public HttpResponse createSameResponse(HttpRequest request) {
		
		// The state, path and Bitmap reference are shared with the new response; the Bitmap itself
		// is not copied, so recycling it affects both.
		return new HttpBitmapResponse(this.getStateCode(), request, mBitmap, mImagePath);
	}
	
	
	@Override
	public String toString() {
		if(getStateCode() == 0){
			return "图片下载成功     保存到地址:"+mImagePath;
		}
		return "图片下载失败";
	}
}
