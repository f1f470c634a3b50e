package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.PostsDetail;

public interface OnGetPostsDetailListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, PostsDetail data, int code, String msg);
}
