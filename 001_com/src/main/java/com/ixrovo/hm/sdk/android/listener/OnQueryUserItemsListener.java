/*
 * Callback receiving a success flag, a UserItemVOResult payload, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserItemVOResult;

public interface OnQueryUserItemsListener extends OnAbstractListener{
	
	public void onComplete(boolean isSuccess, UserItemVOResult obj, int code, String msg);
}
