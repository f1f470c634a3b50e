package com.pingan.papd.ui.activities;

import android.util.Log;

import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

/**
 * The answer to the saved tags; a failure is only logged (the screen has ended by then).
 */
class SaveTagsResponseListener implements OnResponseListener<Boolean> {

    private final TagCollectionActivity activity;

    SaveTagsResponseListener(TagCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isOK, Boolean saved, int totalPage, String backinfo) {
        if (!isOK || saved == null || !saved) {
            Log.w(TagCollectionActivity.TAG, "tags not saved: " + backinfo);
        }
    }

    @Override
    public void onInernError(int statecode, String responseString) {
        Log.w(TagCollectionActivity.TAG, "tags not saved: " + responseString);
    }
}
