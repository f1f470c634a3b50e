package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.AcceptPostsHabitResult;

public interface OnAcceptPostsHabitsListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, AcceptPostsHabitResult data, int code, String msg);
}
