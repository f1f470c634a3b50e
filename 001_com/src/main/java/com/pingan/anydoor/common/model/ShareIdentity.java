/*
 * Reads the sharing app ID, secret and host-share flag from a Bundle; construction fails with a
 * plain Exception when the Bundle is null or app_id is null or empty.
 */
package com.pingan.anydoor.common.model;

import android.os.Bundle;

public class ShareIdentity {

	public String mAppId;
	public String mAppSecret;
	public boolean mHostShare = false;
	
	public ShareIdentity(Bundle params) throws Exception {

		if(params==null){
			throw new Exception() ;
		}
		
		mAppId = params.getString("app_id");
		if (mAppId==null || mAppId.equals("")) {//appid是空
			throw new Exception() ;
		} 
			
		mAppSecret = params.getString("app_secret");
		mHostShare = params.getBoolean("host_share");
		
	}
	
}
