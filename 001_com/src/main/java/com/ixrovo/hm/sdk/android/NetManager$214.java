/*
 * Runnable that merges two post responses into one list for a single listener callback. Posts from
 * request reqDDRelatePosts are added first, then posts from reqSearchPosts. The callback's count
 * reflects only the second set.
 */
package com.ixrovo.hm.sdk.android;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnSearchPostsAndSearchRelatedQuestionListener;
import com.pingan.e.a.a.am;
import com.pingan.e.a.a.an;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class NetManager$214
	implements Runnable
{

	final OnSearchPostsAndSearchRelatedQuestionListener lsn;

	final an reqDDRelatePosts;

	final am reqSearchPosts;

	final NetManager this$0;

	NetManager$214(NetManager netmanager, an an1, OnSearchPostsAndSearchRelatedQuestionListener onsearchpostsandsearchrelatedquestionlistener, am am1)
	{
		this$0 = netmanager;
		reqDDRelatePosts = an1;
		lsn = onsearchpostsandsearchrelatedquestionlistener;
		reqSearchPosts = am1;
	}

	public void run()
	{
		// Holds the merged result. It is created empty, so a success callback never passes a null
		// list even when both responses are missing.
		List<Posts> arraylist = new ArrayList<Posts>();
		if (reqDDRelatePosts.getResponse() != null)
		{
			try
			{
				PostsList postslist = PostsList.deserialize(reqDDRelatePosts.getResponse().a());
				// A parsed PostsList may have null posts; that case adds nothing rather than
				// failing.
				if (postslist.posts != null)
					arraylist.addAll(postslist.posts);
			}
			catch (org.json.JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 0, 4097, exception.getMessage());
				exception.printStackTrace();
				return;
			}
		}
		// number of posts found by the search itself, related posts not counted
		int i;
		if (reqSearchPosts.getResponse() != null)
		{
			try
			{
				PostsList postslist1 = PostsList.deserialize(reqSearchPosts.getResponse().a());
				if (postslist1.posts != null)
					arraylist.addAll(postslist1.posts);
				// Example: 3 related posts and 5 searched posts give a list of 8 with i = 5.
				i = postslist1.posts != null ? postslist1.posts.size() : 0;
			}
			catch (org.json.JSONException exception)
			{
				if (lsn != null)
					lsn.onComplete(false, null, 0, 4097, exception.getMessage());
				exception.printStackTrace();
				i = 0;
				return;
			}
		} else
		{
			i = 0;
		}
		if (lsn != null)
			lsn.onComplete(true, arraylist, i, 0, null);
	}
}
