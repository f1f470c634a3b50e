/*
 * Callback contract for one asynchronous result: a success flag, a UserVoucherBalTransVOList
 * payload, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.UserVoucherBalTransVOList;

public interface OnQueryTransListener extends OnAbstractListener{
	
	public void onComplete(boolean isSuccess, UserVoucherBalTransVOList obj, int code, String msg);
}
