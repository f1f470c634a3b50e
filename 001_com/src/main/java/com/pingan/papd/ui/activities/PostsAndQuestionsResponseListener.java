package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.Posts;
import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnSearchPostsAndSearchRelatedQuestionListener;

import java.util.List;

/**
 * Answer of RelevantInfoActivity's mixed search for one issue: the related questions and the
 * page of posts arrive as one list and are handed to handleResponse as one PostsList.
 */
class PostsAndQuestionsResponseListener implements OnSearchPostsAndSearchRelatedQuestionListener {

    private final RelevantInfoActivity activity;

    PostsAndQuestionsResponseListener(RelevantInfoActivity activity, String issure,
            int relatedQuestionsSize, int pageIndex, int postsPageSize) {
        // The search terms are already in the request; the answer needs only the screen.
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, List<Posts> posts, int searchCount, int code, String msg) {
        PostsList result = null;
        if (isSuccess && posts != null) {
            result = new PostsList();
            result.posts = posts;
            result.count = posts.size();
        }
        activity.handleResponse(isSuccess, result, code);
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.handleResponse(false, null, code);
    }
}
