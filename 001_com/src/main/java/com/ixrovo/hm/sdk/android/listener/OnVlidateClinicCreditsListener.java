/*
 * Callback receiving a success flag, a CheckResult payload, a code and a message.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.CheckResult;

public interface OnVlidateClinicCreditsListener extends OnAbstractListener{
	
	public void onComplete(boolean isSuccess, CheckResult obj, int code, String msg);

}
