/*
 * Callback delivering a success flag, a List of Posts, a second int value, then a code and a
 * message.
 */
package com.ixrovo.hm.sdk.android.listener;

import com.ixrovo.hm.sdk.android.entity.Posts;

import java.util.List;

public interface OnSearchPostsAndSearchRelatedQuestionListener extends OnAbstractListener {
	public void onComplete(boolean isSuccess, List<Posts> postsRsCode, int postsRsWord, int code, String msg);
}
