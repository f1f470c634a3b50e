package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnSearchRelatedQuestionListener;

/**
 * Answer of RelevantInfoActivity's related-question search (at most relatedQuestionSize
 * questions), handed to handleResponse.
 */
class RelatedQuestionResponseListener implements OnSearchRelatedQuestionListener {

    private final RelevantInfoActivity activity;
    private final int relatedQuestionSize;

    RelatedQuestionResponseListener(RelevantInfoActivity activity, int relatedQuestionSize) {
        this.activity = activity;
        this.relatedQuestionSize = relatedQuestionSize;
    }

    @Override
    public void onComplete(boolean isSuccess, PostsList obj, int code, String msg) {
        if (isSuccess && obj != null && obj.posts != null && obj.posts.size() > relatedQuestionSize) {
            obj.posts = obj.posts.subList(0, relatedQuestionSize);
        }
        activity.handleResponse(isSuccess, obj, code);
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.handleResponse(false, null, code);
    }
}
