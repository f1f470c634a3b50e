package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.PostsList;

public interface OnGetBatchPostsByForumIdListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, PostsList data, int code, String msg);
}
