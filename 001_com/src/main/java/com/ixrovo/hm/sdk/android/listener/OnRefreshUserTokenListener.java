/*
 * Callback with only a success flag, a code and a message, and no payload.
 */
package com.ixrovo.hm.sdk.android.listener;

public interface OnRefreshUserTokenListener extends OnAbstractListener{
	
	public void onComplete(boolean isSuccess, int code, String msg);
}
