/*
 * Load request for a local file path. It is complete when the path names an existing regular file.
 * Keys are hashed from the path, and the cache key also folds in size and crop flag, so each size
 * is cached apart; every constructor leaves cropping off.
 */
package com.quanora.framework.basiclibrary.bitmapfun.entity;

import com.quanora.framework.basiclibrary.bitmapfun.util.Utils;

import java.io.File;

public class LoadImageFile extends LoadImage {
	
	private String mLocalPath = null;
	private String mCacheKey = null;
	private String mSrcKey = null;
	

    private static final long serialVersionUID = 7104020755219869839L;

	/**
	 * Shortest form: memory cache off and the 960 by 960 default size.
	 */
	public LoadImageFile(ImageWorkspace imageWorkspace,String localPath) {
		this(imageWorkspace, localPath,false);
	}
	
	public LoadImageFile(ImageWorkspace imageWorkspace,String localPath,boolean cacheMemoryAvailable) {
		this(imageWorkspace, localPath, cacheMemoryAvailable,MAX_WIDTH,MAX_HEIGHT);
	}



	public LoadImageFile(ImageWorkspace imageWorkspace, String localPath,boolean cacheMemoryAvailable, int width,
			int height) {
		super(imageWorkspace, width, height, cacheMemoryAvailable,false,false);
		mLocalPath = localPath;
	}

	public LoadImageFile(ImageWorkspace imageWorkspace, String localPath,boolean cacheMemoryAvailable,
			boolean cacheStoregeAvailable, int width, int height) {
		super(imageWorkspace, width, height, cacheMemoryAvailable,cacheStoregeAvailable,false);
		mLocalPath = localPath;
	}

	
	public LoadImageFile(ImageWorkspace imageWorkspace,String localPath,boolean cacheMemoryAvailable,String styleName) {
		// The style's width is used for both sides, so "small480" gives 480 by 480, and an unknown
		// style gives 100 by 100.
		this(imageWorkspace, localPath, cacheMemoryAvailable,false,getWidthByStyleName(styleName),getWidthByStyleName(styleName));
	}


	@Override
	public boolean isComplete() {
		// Checks the disk on each call; a directory or a missing file counts as incomplete.
		return (mLocalPath != null && new File(mLocalPath).isFile());
	}

	@Override
	public String getCacheKey() {
		// Built on first use and then reused, so a later setWidth, setHeight or setCut leaves it
		// unchanged; for example, "/a.jpg" at 960 by 960, uncut, hashes "/a.jpg960960false".
		if(mCacheKey == null){
			mCacheKey = Utils.hashKeyForDisk(mLocalPath + width + height + isCut);
		}
		return mCacheKey;
	}

	@Override
	public String getSrcKey() {
		if(mSrcKey == null){
			mSrcKey = Utils.hashKeyForDisk(mLocalPath);
		}
		return mSrcKey;
	}

	public String getLocalPath() {
		return mLocalPath;
	}


	@Override
	public String toString() {
		return "LoadImageFile [mLocalPath=" + mLocalPath + ", width=" + width
				+ ", height=" + height + ", cacheMemoryAvailable="
				+ cacheMemoryAvailable + ", cacheStoregeAvailable="
				+ cacheStoregeAvailable + "]";
	}
	
	

}
