/*
 * Load request for a video thumbnail, identified by source id and thumbnail kind, with memory
 * caching on and both storage caching and cropping off.
 */
package com.quanora.framework.basiclibrary.bitmapfun.entity;

import android.content.Context;
import android.provider.MediaStore;

import com.quanora.framework.basiclibrary.bitmapfun.util.Utils;

/**
 * 加载视频缩略图
 *
 */
public class LoadImageThumb extends LoadImage {
	
	private final String THUMB_FLAG = "sample_thumb";
	private String mCacheKey = null;
	private String mSrcKey = null;
	private String mLocalPath = null;
	
	private final Context mApplication;
	private final int mTyle;
	private final int mSourceId;
	
	public LoadImageThumb(ImageWorkspace imageWorkspace,Context context,String path,int type,int sourceId,int width,int height) {
		super(imageWorkspace, width, height, true,false,false);
		// Keeping the application context means a request built from an Activity does not hold on
		// to that Activity.
		mApplication = context.getApplicationContext();
		mTyle = type;
		mSourceId = sourceId;
		mLocalPath = path;
		
	    
	}

	public Context getApplication(){
		return mApplication;
	}
	
	public int getTyle(){
		return mTyle;
	}
	
	public int getSourceId(){
		return mSourceId;
	}
	
	@Override
	public boolean isComplete() {
		// Complete only for MICRO_KIND or MINI_KIND; the path is not checked.
		return mTyle == MediaStore.Video.Thumbnails.MICRO_KIND 
		|| mTyle == MediaStore.Video.Thumbnails.MINI_KIND ;
	}

	@Override
	public String getCacheKey() {
		if(mCacheKey == null){
			// Keys use the source id and kind but not the path, so two paths with the same id and
			// kind share cache entries.
			mCacheKey = Utils.hashKeyForDisk(THUMB_FLAG + mSourceId + mTyle + width + height);
		}
		return mCacheKey;
	}

	@Override
	public String getSrcKey() {
		if(mSrcKey == null){
			mSrcKey = Utils.hashKeyForDisk(THUMB_FLAG + mSourceId + mTyle );
		}
		return mSrcKey;
	}

	public String getLocalPath() {
		return mLocalPath;
	}
	
	

}
