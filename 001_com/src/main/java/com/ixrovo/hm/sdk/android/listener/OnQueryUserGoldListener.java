/*
 * Callback receiving a success flag, a double result, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

public interface OnQueryUserGoldListener extends OnAbstractListener{
	
	public void onComplete(boolean isSuccess, double obj, int code, String msg);
}
