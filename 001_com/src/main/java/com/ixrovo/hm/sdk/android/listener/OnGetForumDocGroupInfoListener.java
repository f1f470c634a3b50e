package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.ForumDocGroupInfo;

public interface OnGetForumDocGroupInfoListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, ForumDocGroupInfo data, int code, String msg);
}
