package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.RCTagInfo;
import com.pingan.papd.listener.TagListener;

import java.util.List;

/**
 * Keeps the tag screen's chosen tags (the ones it saves) as the grid's choice changes.
 */
class DotHandler implements TagListener {

    private final TagCollectionActivity activity;

    DotHandler(TagCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagsSelected(List<RCTagInfo> selectedTags) {
        activity.recommendedTags = selectedTags;
    }
}
