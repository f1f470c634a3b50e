package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;

import com.ixrovo.hm.sdk.android.entity.liveshow.MediaListVO;
import com.pingan.papd.ui.activities.healthcircle.View.ComponentItemTitle;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;

/**
 * "More" of LSMyAnchorView's title: lists all the shows of the anchor through the room's session.
 */
class MoreClickListener implements ComponentItemTitle.OnMoreClickListener {
    private final LSMyAnchorView view;
    private final LiveActivity.LiveSession session;
    private final MediaListVO mediaList;
    private final long userId;

    MoreClickListener(LSMyAnchorView view, LiveActivity.LiveSession session, MediaListVO mediaList, long userId) {
        this.view = view;
        this.session = session;
        this.mediaList = mediaList;
        this.userId = userId;
    }

    @Override
    public void onMoreClick(View v) {
        if (session != null && mediaList != null && mediaList.hasMore) {
            session.showAllMedia(userId);
        }
    }
}
