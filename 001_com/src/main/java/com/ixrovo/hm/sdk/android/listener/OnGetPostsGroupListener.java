package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.PostsGroupList;

public interface OnGetPostsGroupListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, PostsGroupList data, int code, String msg);
}
