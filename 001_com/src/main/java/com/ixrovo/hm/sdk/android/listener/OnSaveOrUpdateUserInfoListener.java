/*
 * Callback with a success flag, a boxed Boolean result that may be null, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

public interface OnSaveOrUpdateUserInfoListener extends OnAbstractListener{
	public void onComplete(boolean isSuccess, Boolean obj, int code, String msg);
}
