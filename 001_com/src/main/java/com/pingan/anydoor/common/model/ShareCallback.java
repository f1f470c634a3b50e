/*
 * Reports a share's outcome (SUCCESS, CANCEL or FAILED) together with the shared entity; this base
 * onResult only logs the code.
 */
package com.pingan.anydoor.common.model;

import com.pingan.anydoor.common.utils.LogUtils;

/**
 * @desc 分享结果的回调函数
 * 
 */
public class ShareCallback {
	private static final String TAG = "ShareCallback" ;
	public static final int SUCCESS = 0 ;
	public static final int CANCEL = 1 ;
	public static final int FAILED = 2 ;
	
	/**
	 * 回调函数
	 * @param result
	 */
	public void onResult(ShareEntity defaults,int result){
		LogUtils.d(TAG, "result = "+result) ;
	}
}
