package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.PlaybackMessageDOList;

public interface OnGetPlayBackMSGHistoryListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, PlaybackMessageDOList data, int code, String msg);
}
