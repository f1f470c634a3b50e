package com.pingan.papd.ui.activities.liveshow.views;

import android.view.View;
import android.widget.AdapterView;

import com.ixrovo.hm.sdk.android.entity.liveshow.MediaVO;
import com.pingan.papd.ui.activities.liveshow.LiveActivity;

import java.util.List;

/**
 * A tap on one of the anchor's shows in LSMyAnchorView opens it through the room's session.
 */
class MediaItemClickListener implements AdapterView.OnItemClickListener {
    private final LSMyAnchorView view;
    private final List<MediaVO> medias;
    private final LiveActivity.LiveSession session;

    MediaItemClickListener(LSMyAnchorView view, List<MediaVO> medias, LiveActivity.LiveSession session) {
        this.view = view;
        this.medias = medias;
        this.session = session;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (session != null && position >= 0 && position < medias.size()) {
            com.pingan.common.EventTracker.track(view.getContext(), view.getEventKey());
            session.playMedia(medias.get(position));
        }
    }
}
