package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.Comment;

public interface OnAddCommentListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, Comment data, int code, String msg);
}
