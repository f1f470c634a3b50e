/*
 * Callback receiving a success flag, a PostsList payload, a code and a message as its result.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.PostsList;

public interface OnSearchRelatedQuestionListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, PostsList obj, int code, String msg);
}
