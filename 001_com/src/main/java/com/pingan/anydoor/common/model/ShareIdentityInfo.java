/*
 * A single, lazily created instance maps app IDs to ShareIdentity entries and holds one share
 * listener. addShareId replaces any entry already stored under the same app ID, and
 * getShareIdByName returns null for an unknown ID. setShareListener replaces the previous
 * listener.
 */
package com.pingan.anydoor.common.model;

import com.pingan.anydoor.PAAnydoor;

import java.util.HashMap;
import java.util.Map;

public class ShareIdentityInfo {

	private static ShareIdentityInfo mInstance = null;
	private Map<String, ShareIdentity> mShareIds;
	private PAAnydoor.ShareListener mListener = null;
	
	private ShareIdentityInfo() {
		 mShareIds = new HashMap<String, ShareIdentity>();
	}
	
	public static ShareIdentityInfo getInstance(){
		
		// The instance is created on the first call to getInstance and reused after that.
		if(mInstance==null){
			mInstance = new ShareIdentityInfo() ;
		}
		return mInstance ;
	}
	
	public void addShareId(String appId, ShareIdentity shareId) {
		if (mShareIds != null) {
			mShareIds.put(appId, shareId);
		}
	}

	public ShareIdentity getShareIdByName(String appId) {
		return mShareIds != null ? mShareIds.get(appId) : null;
	}
	
	public void setShareListener(PAAnydoor.ShareListener listener){
		mListener = listener ;
	}
	
	public PAAnydoor.ShareListener getShareListener(){
		return mListener ;
	}
	
	public boolean isEmpty(){
		return mShareIds.isEmpty() ;
	}
}
