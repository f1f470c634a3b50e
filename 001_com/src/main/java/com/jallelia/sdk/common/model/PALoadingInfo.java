/*
 * Pairs a loading message, which gets a default text when null or empty, with a long value.
 */
package com.jallelia.sdk.common.model;

import android.text.TextUtils;

public class PALoadingInfo {
	public String message;
	public long time;
	public PALoadingInfo(String msg,long state){
		if(TextUtils.isEmpty(msg)){
			msg = "载入中...";
		}
		message = msg;
		time = state;
	}
}
