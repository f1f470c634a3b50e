/*
 * Load request for an app resource id: it is complete only for a positive id, and its keys are
 * hashed from a fixed prefix plus the id, with the cache key adding the size.
 */
package com.quanora.framework.basiclibrary.bitmapfun.entity;

import com.quanora.framework.basiclibrary.bitmapfun.util.Utils;

public class LoadImageResource extends LoadImage {
	
	private int mResource = 0;
	private final String RESOURCE_FLAG = "sample_resource";
	private String mCacheKey = null;
	private String mSrcKey = null;

    private static final long serialVersionUID = 1L;


	public LoadImageResource(ImageWorkspace imageWorkspace,int resource,boolean cacheMemoryAvailable) {
		this(imageWorkspace, resource, MAX_WIDTH, MAX_HEIGHT,cacheMemoryAvailable);
	}


	public LoadImageResource(ImageWorkspace imageWorkspace, int resource,int width,
			int height,boolean cacheMemoryAvailable) {
		super(imageWorkspace, width, height, cacheMemoryAvailable,false,false);
		mResource = resource;
	}

	@Override
	public boolean isComplete() {
		// Zero, which is the field default, and negative ids count as incomplete.
		return mResource > 0 ;
	}

	@Override
	public String getCacheKey() {
		if(mCacheKey == null){
			// For example, id 5 at 960 by 960 hashes "sample_resource5960960"; isCut is not part
			// of this key.
			mCacheKey = Utils.hashKeyForDisk(RESOURCE_FLAG + mResource + width + height);
		}
		return mCacheKey;
	}

	@Override
	public String getSrcKey() {
		if(mSrcKey == null){
			mSrcKey = Utils.hashKeyForDisk(RESOURCE_FLAG + mResource);
		}
		return mSrcKey;
	}

	public int getResource() {
		return mResource;
	}





}
