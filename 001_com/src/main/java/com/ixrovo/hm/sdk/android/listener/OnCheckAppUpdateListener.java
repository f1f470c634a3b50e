package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.AppUpdateInfo;

/**
 * Answer of the update check: the offered version, or null when the app is up to date.
 */
public interface OnCheckAppUpdateListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, AppUpdateInfo info, int code, String msg);
}
