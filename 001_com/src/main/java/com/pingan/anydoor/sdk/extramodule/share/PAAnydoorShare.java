/*
 * Keeps one shared instance that holds the host's share listeners and the list of share items,
 * plus the Bundle key names that ShareEntity reads share fields from. The host registers listeners
 * through the setters, and other code reads them back through the getters. isShareEnable treats
 * sharing as available only once a non-empty item list has been stored. The fields are public and
 * have no synchronization.
 */
package com.pingan.anydoor.sdk.extramodule.share;

import com.pingan.anydoor.sdk.extramodule.share.listener.IShareActByHostListener;
import com.pingan.anydoor.sdk.extramodule.share.listener.IShareByHostListener;
import com.pingan.anydoor.sdk.extramodule.share.shareDB.ShareItem;

import java.util.List;

public class PAAnydoorShare {
	
	private static final String TAG = PAAnydoorShare.class.getSimpleName();

	/**
	 * The private constructor and the holder class mean the instance is created on the first
	 * getInstance call, and the JVM's class initialization guarantees it is created only once.
	 */
	private PAAnydoorShare(){}
	
	private static class SingletonHelper{
		private final static PAAnydoorShare INSTANCE = new PAAnydoorShare();
	}
	
	public static PAAnydoorShare getInstance(){
		return SingletonHelper.INSTANCE;
	}
	
	public IShareByHostListener mShareListener;
	
	public IShareActByHostListener mShareActListener;
	
	/**
	 * The message type is read from the Bundle as a string under its key and then parsed into a
	 * number.
	 */
	public static final String SHARE_MSG_URL = "url";
	
	public static final String SHARE_MSG_TITLE = "title";
	
	public static final String SHARE_MSG_IMGURL = "imageUrl";
	
	public static final String SHARE_MSG_DESCRIPTION = "content";
	
	public static final String SHARE_MSG_IMAGE_BASE64 = "shareThumbImage";
	
	public static final String SHARE_MSG_TYPE = "messageType";
	
	public static final String SHARE_MSG_SUCCESS_CALLBACK = "successCallback";
	
	public static final String SHARE_MSG_ERROR_CALLBACK = "errorCallback";

	
	
	 public List<ShareItem> shareResData;

	public void setShareByHostListener(IShareByHostListener mShareListener){
		this.mShareListener = mShareListener;
	}
	
	public IShareByHostListener getShareByHostListener() {
		return mShareListener;
	}
	
	public void setShareActByHostListener(IShareActByHostListener mShareActListener){
		this.mShareActListener = mShareActListener;
	}
	
	public IShareActByHostListener getShareActByHostListener() {
		return mShareActListener;
	}
	
	/**
	 * Only mShareListener is cleared here; mShareActListener stays registered until it is replaced
	 * through its setter.
	 */
	public void cleanListenter(){
		if(mShareListener != null){
			mShareListener = null;
		}
	}
	
	public void setShareResData(List<ShareItem> shareResData) {
		this.shareResData = shareResData;
	}
	
	
	public List<ShareItem> getShareResData(){
		return shareResData;
	}
	
	
	/**
	 * A null list and an empty list both report sharing as disabled.
	 */
	public boolean isShareEnable(){
		return shareResData != null && shareResData.size() > 0;
	}
}
