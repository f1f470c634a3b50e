package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.PostsList;
import com.ixrovo.hm.sdk.android.listener.OnSearchPostsListener;

/** Answer of RelevantInfoActivity's posts search, handed to handleResponse. */
class SearchPostsResponseListener implements OnSearchPostsListener {

    private final RelevantInfoActivity activity;

    SearchPostsResponseListener(RelevantInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isSuccess, PostsList obj, int code, String msg) {
        activity.handleResponse(isSuccess, obj, code);
    }

    @Override
    public void onInernError(int code, String msg) {
        activity.handleResponse(false, null, code);
    }
}
