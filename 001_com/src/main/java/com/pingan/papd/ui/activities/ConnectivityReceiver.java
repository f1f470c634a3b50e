package com.pingan.papd.ui.activities;

import com.ixrovo.hm.sdk.android.entity.RCTagInfo;
import com.ixrovo.hm.sdk.android.entity.RCWelcomeTagInfo;
import com.ixrovo.hm.sdk.android.listener.OnResponseListener;

import java.util.List;

/**
 * The welcome tags from the gateway: the grid shows the women's tags for a female user, the
 * men's tags otherwise.
 */
class ConnectivityReceiver implements OnResponseListener<RCWelcomeTagInfo> {

    private final TagCollectionActivity activity;

    ConnectivityReceiver(TagCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(boolean isOK, RCWelcomeTagInfo info, int totalPage, String backinfo) {
        if (!isOK || info == null || activity.isFinishing()) {
            return;
        }
        List<RCTagInfo> tags = "FEMALE".equals(activity.gender) ? info.womanTags : info.manTags;
        activity.selectedTags = tags;
        activity.tagAdapter.setTags(tags);
    }

    @Override
    public void onInernError(int statecode, String responseString) {
    }
}
