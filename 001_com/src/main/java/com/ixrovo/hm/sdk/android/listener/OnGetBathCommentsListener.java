package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.CommentList;

public interface OnGetBathCommentsListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, CommentList data, int code, String msg);
}
