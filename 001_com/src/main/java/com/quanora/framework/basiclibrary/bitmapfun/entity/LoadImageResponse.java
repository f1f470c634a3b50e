/*
 * Result of one load: status (200 success, 300 failure), output size and the request;
 * createErrorResponse marks a failure with -1 for both sizes.
 */
package com.quanora.framework.basiclibrary.bitmapfun.entity;

public class LoadImageResponse {
	public static final int LOAD_FAILD = 300;
	public static final int LOAD_SUCCESS = 200;
	
	private LoadImage mLoadImage = null;
	private int mOutWidth = 0;
	private int mOutHeight = 0;
	private int mStatus = LOAD_FAILD;

	/**
	 * what is stored as the status without being checked against the two constants.
	 */
	public LoadImageResponse(int what,int width, int height, LoadImage loadImage){
		mStatus = what;
		mOutWidth = width;
		mOutHeight = height;
		mLoadImage = loadImage;
	}
	

	public LoadImage getLoadImage() {
		return mLoadImage;
	}

	public int getOutWidth() {
		return mOutWidth;
	}

	public int getOutHeight() {
		return mOutHeight;
	}

	public int getStatus() {
		return mStatus;
	}

	public static LoadImageResponse createErrorResponse(LoadImage loadImage) {
		return new LoadImageResponse(LOAD_FAILD, -1, -1, loadImage);
	}

	@Override
	public String toString() {
		// Calls getCacheKey on the request, so a response with a null request throws here.
		return 
				"  mStatus:" + mStatus + 
				"  mOutWidth:" + mOutWidth + 
				"  mOutHeight:" + mOutHeight + 
				"  " + mLoadImage.getCacheKey();
	}
	
	
}
